/*
 * Gives an endpoint bean its input and output channel references, each resolved by bean name and
 * limited to MessageChannel types.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface InputOutputChannelOwner extends EndpointDomBean {

  /**
   * getValue() yields a SpringBeanPointer when the name matches a bean, and null otherwise.
   */
  @NotNull
  @Convert(value = SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getOutputChannel();

  @NotNull
  @Convert(value = SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getInputChannel();
}
