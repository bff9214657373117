/*
 * Describes the DOM model of an outbound event channel adapter, with its order and auto-start
 * attributes and a nested poller child element.
 */
package com.intellij.spring.integration.model.xml.event;

import com.intellij.spring.integration.model.xml.core.ChannelAdapterDomSpringBean;
import com.intellij.spring.integration.model.xml.core.Poller;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface OutboundChannelAdapter extends SpringIntegrationEventDomElement, ChannelAdapterDomSpringBean {
  @NotNull
  GenericAttributeValue<String> getOrder();

  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();

  @NotNull
  Poller getPoller();
}
