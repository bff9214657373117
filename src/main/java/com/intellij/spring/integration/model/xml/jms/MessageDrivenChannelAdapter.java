/*
 * Models a JMS message-driven channel adapter element. It inherits message-driven, channel-adapter
 * and DmlcAttributeGroup attributes and adds a send timeout, error channel, transaction manager
 * and durable-subscription settings. Bean-valued attributes resolve to beans of the listed types.
 * The subscription name and client id are optional but must not be empty when written.
 */
package com.intellij.spring.integration.model.xml.jms;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "JMS Message Driven Channel Adapter")
public interface MessageDrivenChannelAdapter extends JmsMessageDrivenInboundAdapter, JmsChannelAdapter, DmlcAttributeGroup {

  @NotNull
  GenericAttributeValue<Integer> getSendTimeout();

  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getErrorChannel();

  @NotNull
  @RequiredBeanType("org.springframework.transaction.PlatformTransactionManager")
  @Convert(value = SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getTransactionManager();

  @NotNull
  GenericAttributeValue<Integer> getReceiveTimeout();

  /**
   * These annotations do not link this flag to the subscription name, so a name written without
   * the flag is not flagged here.
   */
  @NotNull
  GenericAttributeValue<Boolean> getSubscriptionDurable();

  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getDurableSubscriptionName();

  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getClientId();

}
