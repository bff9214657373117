/*
 * Models the UDP inbound channel adapter tag on top of the UdpAdapter attributes. It adds pool and
 * receive buffer sizes as integers, a multicast address as text, a lookup-host flag, and task
 * executor and error channel references that resolve only to TaskExecutor and MessageChannel
 * beans.
 */
package com.intellij.spring.integration.model.xml.ip;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "UDP Inbound Channel Adapter")
public interface UdpInboundChannelAdapter extends UdpAdapter {

  @NotNull
  GenericAttributeValue<Integer> getPoolSize();

  @NotNull
  GenericAttributeValue<Integer> getReceiveBufferSize();

  /**
   * Held as plain text with no converter, so the model does not check its format.
   */
  @NotNull
  GenericAttributeValue<String> getMulticastAddress();

  @RequiredBeanType("org.springframework.core.task.TaskExecutor")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getTaskExecutor();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getErrorChannel();

  @NotNull
  GenericAttributeValue<Boolean> getLookupHost();
}
