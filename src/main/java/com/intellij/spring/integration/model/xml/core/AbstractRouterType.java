/*
 * Attribute set common to router elements: a default output channel and a channel resolver, both
 * resolved as typed bean references. It also has a timeout and flags for ignoring send failures,
 * applying sequence and requiring resolution.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface AbstractRouterType extends DomElement {

  /**
   * Expected to be a MessageChannel bean, the same type check used for the other channel
   * references in this model.
   */
  @NotNull
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getDefaultOutputChannel();

  @NotNull
  GenericAttributeValue<Integer> getTimeout();

  @NotNull
  @RequiredBeanType("org.springframework.integration.support.channel.ChannelResolver")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getChannelResolver();

  @NotNull
  GenericAttributeValue<Boolean> getIgnoreSendFailures();

  @NotNull
  GenericAttributeValue<Boolean> getApplySequence();

  @NotNull
  GenericAttributeValue<Boolean> getResolutionRequired();

}
