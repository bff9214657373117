/*
 * Models a gateway bean built around a Java interface. It holds default request, reply and error
 * channels and default timeouts. Method children carry per-method settings, and an async executor
 * may be set.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.psi.PsiClass;
import com.intellij.psi.util.ClassKind;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.ClassTemplate;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Gateway")
public interface Gateway extends EndpointDomBean, SpringIntegrationDomElement {

  /**
   * With ClassTemplate of INTERFACE kind, creating the missing class from this attribute produces
   * an interface.
   */
  @NotNull
  @ClassTemplate(kind = ClassKind.INTERFACE)
  GenericAttributeValue<PsiClass> getServiceInterface();

  @NotNull
  @Convert(value = SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getDefaultRequestChannel();

  @NotNull
  @Convert(value = SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getDefaultReplyChannel();

  @NotNull
  @Convert(value = SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getErrorChannel();

  /**
   * Converted to Integer: "5000" parses, while "5s" gives null from getValue().
   */
  @NotNull
  GenericAttributeValue<Integer> getDefaultRequestTimeout();

  @NotNull
  GenericAttributeValue<Integer> getDefaultReplyTimeout();

  /**
   * A collection of children: the DOM derives the tag name from the getter, and the list is empty
   * when no such tags exist.
   */
  @NotNull
  List<GatewayMethod> getMethods();

  /**
   * Only beans of java.util.concurrent.Executor type are accepted.
   */
  @NotNull
  @RequiredBeanType("java.util.concurrent.Executor")
  @Convert(value = SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getAsyncExecutor();
}
