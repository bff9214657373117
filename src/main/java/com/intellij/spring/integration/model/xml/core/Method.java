/*
 * DOM model for a method child element. The pattern and payload are kept as raw strings, the
 * channel resolves to a MessageChannel bean, and there is a list of nested Header children.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface Method extends SpringIntegrationDomElement {

  @NotNull
  GenericAttributeValue<String> getPattern();

  @NotNull
  GenericAttributeValue<String> getPayload();

  /**
   * The attribute holds a bean name, which the converter resolves, and the bean-type annotation
   * limits the candidates to MessageChannel beans.
   */
  @NotNull
  @Convert(value = SpringBeanResolveConverter.class)
  @RequiredBeanType(value = "org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getChannel();

  @NotNull
  List<Header> getHeaders();
}
