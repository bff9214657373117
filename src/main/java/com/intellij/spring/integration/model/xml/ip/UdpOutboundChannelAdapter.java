/*
 * Models the UDP outbound channel adapter tag on top of the UdpAdapter attributes. It adds a
 * destination host, a group of acknowledgment settings, a time to live, an order number, a task
 * executor reference and a nested request handler advice chain element.
 */
package com.intellij.spring.integration.model.xml.ip;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "UDP Outbound Channel Adapter")
public interface UdpOutboundChannelAdapter extends UdpAdapter {

  @NotNull
  GenericAttributeValue<String> getHost();

  /**
   * Whether acknowledgments are required: a boolean flag.
   */
  @NotNull GenericAttributeValue<Boolean> getAcknowledge();

  /**
   * These acknowledgment settings are read on their own; the model does not tie them to the
   * acknowledge flag.
   */
  @NotNull GenericAttributeValue<String> getAckHost();

  @NotNull GenericAttributeValue<Integer> getAckPort();

  @NotNull GenericAttributeValue<Integer> getAckTimeout();

  /**
   * An integer count of acknowledgments, so a non-numeric value will not convert.
   */
  @NotNull GenericAttributeValue<Integer> getMinAcksForSuccess();

  @NotNull
  GenericAttributeValue<Integer> getTimeToLive();

  @NotNull
  GenericAttributeValue<Integer> getOrder();

  @RequiredBeanType("org.springframework.core.task.TaskExecutor")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getTaskExecutor();

  @NotNull RequestHandlerAdviceChain getRequestHandlerAdviceChain();
}
