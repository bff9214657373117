/*
 * Common base for the HTTP gateway elements, adding a reply channel and a request timeout to the
 * endpoint model and message-converter list it inherits.
 */
package com.intellij.spring.integration.model.xml.http;

import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface Gateway extends EndpointDomBean, MessageConvertersListType, SpringIntegrationHttpDomElement {

  /**
   * Optional bean reference, restricted to the MessageChannel type.
   */
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getReplyChannel();

  /**
   * Integer-typed attribute read through the DOM integer conversion.
   */
  @NotNull
  GenericAttributeValue<Integer> getRequestTimeout();

}
