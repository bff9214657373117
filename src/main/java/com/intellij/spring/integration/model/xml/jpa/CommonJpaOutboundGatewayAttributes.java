/*
 * Collects the attributes shared by the JPA retrieving and updating outbound gateways, which both
 * extend this interface. It holds channel references resolved to MessageChannel beans, a reply
 * timeout, an order and parameter-source settings.
 */
package com.intellij.spring.integration.model.xml.jpa;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface CommonJpaOutboundGatewayAttributes extends SpringIntegrationJpaDomElement {
  @NotNull
  GenericAttributeValue<Boolean> getUsePayloadAsParameterSource();

  /**
   * Unlike the JMX gateway's request channel, this one is not marked required, so a missing value
   * is not flagged by this interface.
   */
  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getRequestChannel();

  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getReplyChannel();

  @NotNull
  GenericAttributeValue<Integer> getReplyTimeout();

  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.jpa.JPAQLParameterSourceFactory")
  GenericAttributeValue<SpringBeanPointer> getParameterSourceFactory();

  @NotNull
  GenericAttributeValue<Integer> getOrder();
}
