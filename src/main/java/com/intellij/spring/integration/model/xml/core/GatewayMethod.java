/*
 * Models one method child of a gateway. It pairs an interface method with its own payload
 * expression, timeouts, channels and headers.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.psi.PsiMethod;
import com.intellij.spring.integration.converters.GatewayMethodNameConverter;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface GatewayMethod extends SpringIntegrationDomElement {

  /**
   * GatewayMethodNameConverter converts the name text to a PsiMethod, and getValue() is null when
   * no method matches.
   */
  @NotNull
  @Convert(value = GatewayMethodNameConverter.class)
  GenericAttributeValue<PsiMethod> getName();

  @NotNull
  GenericAttributeValue<String> getPayloadExpression();

  /**
   * Both timeouts are Integer values, and each is null when absent or not a whole number.
   */
  @NotNull
  GenericAttributeValue<Integer> getRequestTimeout();

  @NotNull
  GenericAttributeValue<Integer> getReplyTimeout();

  @NotNull
  @Convert(value = SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getRequestChannel();

  @NotNull
  @Convert(value = SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getReplyChannel();

  /**
   * A collection of header children, empty when none are written.
   */
  List<Header> getHeaders();
}
