/*
 * AMQP outbound channel adapter element, adding publisher-confirm settings to the outbound
 * exchange and routing attributes and to the channel reference from ChannelAdapterDomSpringBean.
 */
package com.intellij.spring.integration.model.xml.amqp;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.ChannelAdapterDomSpringBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "AMQP Outbound Channel Adapter")
public interface OutboundChannelAdapter extends OutboundType, ChannelAdapterDomSpringBean {

  /**
   * Kept as plain text with no converter, so it is not resolved or type-checked here.
   */
  @NotNull
  GenericAttributeValue<String> getConfirmCorrelationExpression();


  /**
   * Ack and nack channels are separate references, each expected to resolve to a MessageChannel
   * bean.
   */
  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getConfirmAckChannel();

  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getConfirmNackChannel();

}
