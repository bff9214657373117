/*
 * Describes the attributes shared by the HttpInvoker gateway tags. Each getter maps one XML
 * attribute as text, a number, a flag or a resolved bean reference, and the inbound and outbound
 * gateway tags extend it.
 */
package com.intellij.spring.integration.model.xml.httpinvoker;

import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

public interface Gateway extends EndpointDomBean, SpringIntegrationHttpInvokerDomElement {

  @NotNull
  GenericAttributeValue<String> getName();

  /**
   * This attribute must be present, and its text must resolve to a bean of MessageChannel type.
   * The reply channel below uses the same type check but is optional.
   */
  @NotNull
  @Required
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getRequestChannel();

  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getReplyChannel();

  @NotNull
  GenericAttributeValue<Integer> getRequestTimeout();

  @NotNull
  GenericAttributeValue<Integer> getReplyTimeout();

  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();

}
