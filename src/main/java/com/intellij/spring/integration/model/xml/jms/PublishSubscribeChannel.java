/*
 * Extends the JMS channel model with topic settings. These are a topic attribute that resolves to
 * a javax.jms.Topic bean, a topic name as text, a durable flag, and client-id and subscription
 * values that are optional but must not be empty. All queue and listener-container attributes of
 * Channel are inherited as well.
 */
package com.intellij.spring.integration.model.xml.jms;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

public interface PublishSubscribeChannel extends Channel {

  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("javax.jms.Topic")
  GenericAttributeValue<SpringBeanPointer> getTopic();

  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getTopicName();

  @NotNull
  GenericAttributeValue<Boolean> getDurable();

  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getClientId();

  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getSubscription();

}
