/*
 * Models a polled JMS inbound channel adapter. Shared adapter attributes come from both parent
 * interfaces, and this interface adds a receive timeout and a nested poller element.
 */
package com.intellij.spring.integration.model.xml.jms;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.Poller;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "JMS Inbound Channel Adapter")
public interface InboundChannelAdapter extends JmsChannelAdapter, JmsInboundAdapter {

  @NotNull
  GenericAttributeValue<Integer> getReceiveTimeout();

  @NotNull
  Poller getPoller();

}
