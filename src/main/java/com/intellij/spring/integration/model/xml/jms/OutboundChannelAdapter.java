/*
 * Models a JMS outbound channel adapter element. Channel-adapter and adapter attributes are
 * inherited, and this adds delivery-persistent, time-to-live, priority and explicit-QoS values, an
 * order, a destination expression, a nested poller and a request handler advice chain.
 */
package com.intellij.spring.integration.model.xml.jms;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.Poller;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "JMS Outbound Channel Adapter")
public interface OutboundChannelAdapter extends JmsChannelAdapter, JmsAdapter {

  @NotNull
  GenericAttributeValue<Boolean> getDeliveryPersistent();

  @NotNull
  GenericAttributeValue<Integer> getTimeToLive();

  @NotNull
  GenericAttributeValue<Integer> getPriority();

  @NotNull
  GenericAttributeValue<Boolean> getExplicitQosEnabled();

  @NotNull
  GenericAttributeValue<Integer> getOrder();

  @NotNull
  GenericAttributeValue<String> getDestinationExpression();

  @NotNull
  Poller getPoller();

  @NotNull
  RequestHandlerAdviceChain getRequestHandlerAdviceChain();

}
