package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * The queue of a pollable channel: kept in a message store, or given as a java.util.Queue bean (one
 * of the two).
 */
public interface Queue extends SpringIntegrationDomElement {
  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.store.ChannelMessageStore")
  GenericAttributeValue<SpringBeanPointer> getMessageStore();

  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("java.util.Queue")
  GenericAttributeValue<SpringBeanPointer> getRef();
}
