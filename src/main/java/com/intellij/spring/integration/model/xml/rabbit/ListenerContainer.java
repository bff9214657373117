/*
 * Models the Rabbit listener-container element, which defines a SimpleMessageListenerContainer
 * bean. It lists the nested listener children and adds connection-factory and message-converter
 * references. Those references are resolved against the Spring model and limited to beans of the
 * required types.
 */
package com.intellij.spring.integration.model.xml.rabbit;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("org.springframework.amqp.rabbit.listener.SimpleMessageListenerContainer")
@Presentation(typeName = "Rabbit Listener Container")
public interface ListenerContainer extends EndpointDomBean, ListenerContainerBaseType {
  /**
   * Nested listener elements in document order; the list is empty when none are written.
   */
  @NotNull
  List<Listener> getListeners();

  @NotNull
  @RequiredBeanType("org.springframework.amqp.rabbit.connection.ConnectionFactory")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getConnectionFactory();

  @NotNull
  @RequiredBeanType("org.springframework.amqp.support.converter.MessageConverter")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getMessageConverter();
}
