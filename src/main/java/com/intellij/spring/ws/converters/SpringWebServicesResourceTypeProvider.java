/*
 * Limits the file choices for resource-valued Spring-WS bean settings to the expected file type:
 * WSDL, XSD, XSLT or XML. The constructor fills a map whose keys are conditions on a DOM value,
 * matched either by bean class and property name or by bean class constructor argument. Each key
 * maps to a file filter built from a file postfix. getResourceFilter returns the filter of the
 * first condition that matches while walking the map, or null when none match.
 */
package com.intellij.spring.ws.converters;

import com.intellij.openapi.util.Condition;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.spring.model.values.converters.SpringValueConditionFactory;
import com.intellij.spring.model.values.converters.resources.ResourceTypeCondition;
import com.intellij.spring.model.values.converters.resources.SpringResourceTypeProvider;
import com.intellij.util.containers.hash.HashMap;
import com.intellij.util.xml.GenericDomValue;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SpringWebServicesResourceTypeProvider implements SpringResourceTypeProvider {

  /**
   * The iteration order of this map is not fixed, so getResourceFilter gives a predictable result
   * only when at most one condition matches a given value.
   */
  private Map<Condition<GenericDomValue>,Condition<PsiFileSystemItem>> myFilterMap = new HashMap<Condition<GenericDomValue>, Condition<PsiFileSystemItem>>();

  public SpringWebServicesResourceTypeProvider() {
    addResourceFilter("org.springframework.ws.wsdl.wsdl11.SimpleWsdl11Definition", "wsdl", "wsdl");
    addResourceFilter("org.springframework.xml.xsd.SimpleXsdSchema", "xsd", "xsd");

    addResourceFilter("org.springframework.ws.soap.server.endpoint.interceptor.PayloadValidatingInterceptor", "schema", "xsd");

    // Each XSLT property of the transforming interceptor needs its own entry, because a condition
    // matches one property name.
    addResourceFilter("org.springframework.ws.server.endpoint.interceptor.PayloadTransformingInterceptor", "requestXslt", "xslt");
    addResourceFilter("org.springframework.ws.server.endpoint.interceptor.PayloadTransformingInterceptor", "responseXslt", "xslt");

    addResourceFilter("org.springframework.ws.soap.security.xwss.XwsSecurityInterceptor", "policyConfiguration", "xml");

    // Constructor-argument conditions take no property name and cover values passed through
    // constructor-arg. CommonsXsdSchema is registered only this way.
    addConstructorArgResourceFilter("org.springframework.ws.wsdl.wsdl11.SimpleWsdl11Definition", "wsdl");
    addConstructorArgResourceFilter("org.springframework.xml.xsd.SimpleXsdSchema", "xsd");
    addConstructorArgResourceFilter("org.springframework.xml.xsd.commons.CommonsXsdSchema", "xsd");

  }

  private void addConstructorArgResourceFilter(String beanClass, String postfix) {
    myFilterMap.put(SpringValueConditionFactory.createBeanClassConstructorArgCondition(beanClass), new ResourceTypeCondition(postfix));
  }


  private void addResourceFilter(@NotNull String beanClass, @NotNull String propertyName, @NotNull String postfix) {
    myFilterMap.put(SpringValueConditionFactory.createBeanPropertyCondition(beanClass, propertyName), new ResourceTypeCondition(postfix));
  }

  @Nullable
  public Condition<PsiFileSystemItem> getResourceFilter(@NotNull GenericDomValue element) {
    for (Map.Entry<Condition<GenericDomValue>, Condition<PsiFileSystemItem>> pair : myFilterMap.entrySet()) {
      if (pair.getKey().value(element)) return pair.getValue();
    }
    return null;
  }
}
