/*
 * Models the Rabbit connection-factory element, which defines a CachingConnectionFactory bean.
 * Connection settings are plain attributes, and two bean references, an underlying client
 * connection factory and an executor, are resolved through the Spring model.
 */
package com.intellij.spring.integration.model.xml.rabbit;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("org.springframework.amqp.rabbit.connection.CachingConnectionFactory")
@Presentation(typeName = "Rabbit Connection Factory")
public interface ConnectionFactory extends EndpointDomBean, SpringRabbitDomElement {

  /**
   * Optional, but a written value may not be empty; the same rule applies to addresses, username,
   * password and virtual host.
   */
  @NotNull
  @Required(nonEmpty = true, value = false)
  GenericAttributeValue<String> getHost();

  @NotNull
  GenericAttributeValue<Integer> getPort();

  @NotNull
  @Required(nonEmpty = true, value = false)
  GenericAttributeValue<String> getAddresses();

  @NotNull
  @Required(nonEmpty = true, value = false)
  GenericAttributeValue<String> getUsername();

  @NotNull
  @Required(nonEmpty = true, value = false)
  GenericAttributeValue<String> getPassword();

  @NotNull
  @Required(nonEmpty = true, value = false)
  GenericAttributeValue<String> getVirtualHost();

  @NotNull
  GenericAttributeValue<Integer> getChannelCacheSize();

  /**
   * Points at the RabbitMQ client library's own ConnectionFactory bean, not a Spring AMQP one, as
   * the required type shows.
   */
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("com.rabbitmq.client.ConnectionFactory")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getConnectionFactory();

  @RequiredBeanType("java.util.concurrent.Executor")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getExecutor();

  @NotNull
  GenericAttributeValue<Boolean> getPublisherConfirms();

  @NotNull
  GenericAttributeValue<Boolean> getPublisherReturns();
}
