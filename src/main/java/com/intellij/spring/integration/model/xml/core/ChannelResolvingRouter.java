/*
 * Describes the XML form of a router that resolves channels. It adds to BaseRouter a fallback
 * output channel reference and a boolean telling whether channel resolution is required.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface ChannelResolvingRouter extends BaseRouter {

  /**
   * The attribute text is resolved as a bean name, and only MessageChannel beans are accepted.
   */
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getDefaultOutputChannel();

  @NotNull
  GenericAttributeValue<Boolean> getResolutionRequired();
}
