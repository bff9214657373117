/*
 * AMQP outbound gateway element: the outbound exchange and routing attributes plus request and
 * reply channel references, a reply header mapping pattern and a reply timeout. Unlike the inbound
 * gateway, neither channel attribute is marked required here, and the gateway's bean type is
 * declared undefined.
 */
package com.intellij.spring.integration.model.xml.amqp;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "AMQP Outbound Gateway")
public interface OutboundGateway extends OutboundType, EndpointDomBean {

  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getRequestChannel();

  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getReplyChannel();

  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getMappedReplyHeaders();


  /**
   * Read as an Integer, so a non-numeric value does not convert to a number.
   */
  @NotNull
  GenericAttributeValue<Integer> getReplyTimeout();

}
