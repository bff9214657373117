/*
 * Models the TCP inbound channel adapter tag by adding an error channel reference and a
 * client-mode flag to the adapter, lifecycle and client-mode groups it extends.
 */
package com.intellij.spring.integration.model.xml.ip;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "TCP Inbound Channel Adapter")
public interface TcpInboundChannelAdapter extends TcpChannelAdapter, SmartLifeCycleType, ClientModeAttributeGroup {

  /**
   * Optional, but when set it must name a bean of MessageChannel type.
   */
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  @NotNull GenericAttributeValue<SpringBeanPointer> getErrorChannel();

  @NotNull GenericAttributeValue<Boolean> getClientMode();

}
