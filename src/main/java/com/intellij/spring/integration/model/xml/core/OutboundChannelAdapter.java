/*
 * Element shown as "Outbound Channel Adapter" that inherits everything from
 * MethodInvokingChannelAdapter and adds an integer order attribute.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "Outbound Channel Adapter")
public interface OutboundChannelAdapter extends MethodInvokingChannelAdapter {

  @NotNull
  GenericAttributeValue<Integer> getOrder();
}
