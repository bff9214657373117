/*
 * Models the Rabbit admin element, which must define a RabbitAdmin bean. It has an auto-startup
 * flag and a reference to a connection factory.
 */
package com.intellij.spring.integration.model.xml.rabbit;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("org.springframework.amqp.rabbit.core.RabbitAdmin")
@Presentation(typeName = "Rabbit Admin")
public interface Admin extends EndpointDomBean, SpringRabbitDomElement {

  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();

  /**
   * The converter resolves the attribute text to a bean in the Spring model, and the required type
   * limits candidates to AMQP connection factories.
   */
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.amqp.rabbit.connection.ConnectionFactory")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getConnectionFactory();
}
