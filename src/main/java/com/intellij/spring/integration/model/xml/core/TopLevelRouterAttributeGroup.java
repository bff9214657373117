/*
 * Attributes for a router bean: an auto-startup flag, an input channel resolved to a
 * MessageChannel bean, and an integer order.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface TopLevelRouterAttributeGroup extends DomSpringBean {
  /**
   * Boolean and integer attributes parse their text, and invalid text yields a null value instead
   * of a default.
   */
  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();

  @NotNull
  @Convert(value = SpringBeanResolveConverter.class)
  @RequiredBeanType(value = "org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getInputChannel();

  @NotNull
  GenericAttributeValue<Integer> getOrder();
}
