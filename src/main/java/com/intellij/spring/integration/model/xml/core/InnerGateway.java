/*
 * Models a nested gateway with a request channel, an error channel and a request timeout.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface InnerGateway extends SpringIntegrationDomElement {

  /**
   * Both channel attributes resolve through the same converter and accept only MessageChannel
   * beans.
   */
  @NotNull
  @Convert(value = SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getRequestChannel();

  @NotNull
  @Convert(value = SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getErrorChannel();

  /**
   * Parsed as Integer, so getValue() is null when the attribute is absent or is not a whole
   * number.
   */
  @NotNull
  GenericAttributeValue<Integer> getRequestTimeout();
}
