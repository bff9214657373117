/*
 * Chain element that owns input and output channels and takes its chain content through ChainType.
 * It adds send timeout, order, auto-startup and phase attributes and is resolved against the
 * MessageChannel bean type.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("org.springframework.integration.MessageChannel")
@Presentation(typeName = "Chain")
public interface Chain extends SpringIntegrationDomElement, ChainType, InputOutputChannelOwner {

  @NotNull
  GenericAttributeValue<Integer> getSendTimeout();

  @NotNull
  GenericAttributeValue<Integer> getOrder();

  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();


  @NotNull
  GenericAttributeValue<Integer> getPhase();

}
