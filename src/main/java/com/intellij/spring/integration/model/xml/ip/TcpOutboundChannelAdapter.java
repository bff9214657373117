/*
 * Models the TCP outbound channel adapter tag by adding an order number, a client-mode flag and a
 * nested request handler advice chain element.
 */
package com.intellij.spring.integration.model.xml.ip;

import com.intellij.ide.presentation.Presentation;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "TCP Outbound Channel Adapter")
public interface TcpOutboundChannelAdapter extends TcpChannelAdapter, SmartLifeCycleType, ClientModeAttributeGroup {

  @NotNull
  GenericAttributeValue<Integer> getOrder();

  @NotNull GenericAttributeValue<Boolean> getClientMode();

  @NotNull RequestHandlerAdviceChain getRequestHandlerAdviceChain();
}
