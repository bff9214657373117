/*
 * Wire tap element with a required channel reference, a selector reference resolved to a
 * MessageSelector bean, and an integer timeout.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

public interface WireTap extends SpringIntegrationDomElement {

  @Required
  @Convert(value = SpringBeanResolveConverter.class)
  @RequiredBeanType(value = "org.springframework.integration.MessageChannel")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getChannel();

  @Convert(value = SpringBeanResolveConverter.class)
  @RequiredBeanType(value = "org.springframework.integration.core.MessageSelector")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getSelector();

  @NotNull
  GenericAttributeValue<Integer> getTimeout();
}
