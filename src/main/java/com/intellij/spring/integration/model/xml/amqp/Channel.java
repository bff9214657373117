/*
 * DOM model of an AMQP-backed Spring Integration channel element, resolved as a MessageChannel
 * bean. Subscriber, interceptor, container and template attributes come through ChannelType. Its
 * own accessors add a message-driven flag, an optional queue name and a reference to an AmqpAdmin
 * bean.
 */
package com.intellij.spring.integration.model.xml.amqp;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("org.springframework.integration.MessageChannel")
@Presentation(typeName = "Spring Integration AMQP Channel")
public interface Channel extends DomSpringBean, ChannelType {

  @NotNull
  GenericAttributeValue<Boolean> getMessageDriven();


  /**
   * Optional, but a value that is written must not be empty.
   */
  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getQueueName();

  @NotNull
  @RequiredBeanType("org.springframework.amqp.core.AmqpAdmin")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getAmqpAdmin();

}
