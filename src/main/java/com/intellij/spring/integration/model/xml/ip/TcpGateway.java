/*
 * Holds the attributes shared by the TCP inbound and outbound gateway tags. These are a connection
 * factory reference, an optional reply channel reference checked against MessageChannel, and a
 * reply timeout given as a whole number.
 */
package com.intellij.spring.integration.model.xml.ip;

import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface TcpGateway extends EndpointDomBean, SpringIntegrationIpDomElement {

  /**
   * Offers client and server connection factory beans, which includes those from the TCP
   * connection-factory tag.
   */
  @RequiredBeanType("org.springframework.integration.ip.tcp.connection.AbstractConnectionFactory")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getConnectionFactory();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getReplyChannel();

  /**
   * Read as an Integer, so a value with a fraction or outside the int range will not convert.
   */
  @NotNull
  GenericAttributeValue<Integer> getReplyTimeout();

}
