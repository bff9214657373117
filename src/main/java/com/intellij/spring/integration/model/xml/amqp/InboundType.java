/*
 * Attribute set shared by AMQP inbound elements, extending the container attributes with bean
 * references that are each resolved by name and checked against an expected type: header mapper,
 * error channel, message converter and listener container. It also holds the queue names as a
 * resolved list, a mapped-request-headers pattern that must be non-empty when written, and an
 * auto-startup flag.
 */
package com.intellij.spring.integration.model.xml.amqp;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanListConverter;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface InboundType extends ContainerAttributes {

  @NotNull
  @RequiredBeanType("org.springframework.integration.mapping.HeaderMapper")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getHeaderMapper();

  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getErrorChannel();

  @NotNull
  @RequiredBeanType("org.springframework.amqp.support.converter.MessageConverter")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getMessageConverter();

  @NotNull
  @RequiredBeanType("org.springframework.amqp.rabbit.listener.AbstractMessageListenerContainer")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getListenerContainer();

  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getMappedRequestHeaders();

  /**
   * Parsed as a list of bean names, each resolved separately and expected to be a Queue bean, so
   * one attribute can name several queues.
   */
  @NotNull
  @Convert(SpringBeanListConverter.class)
  @RequiredBeanType("org.springframework.amqp.core.Queue")
  GenericAttributeValue<List<SpringBeanPointer>> getQueueNames();

  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();

}
