/*
 * Models the TCP outbound gateway tag. Beyond the shared TCP gateway attributes it adds an
 * optional request channel, request and remote timeouts, an order number and a nested advice chain
 * element.
 */
package com.intellij.spring.integration.model.xml.ip;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "TCP Outbound Gateway")
public interface TcpOutboundGateway extends TcpGateway, SpringIntegrationIpDomElement, SmartLifeCycleType {

  /**
   * Not marked required here, in contrast to the inbound gateway, yet any value given must resolve
   * to a MessageChannel bean.
   */
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  @NotNull GenericAttributeValue<SpringBeanPointer> getRequestChannel();

  @NotNull GenericAttributeValue<Integer> getRequestTimeout();

  @NotNull GenericAttributeValue<Integer> getOrder();

  @NotNull GenericAttributeValue<Integer> getRemoteTimeout();

  @NotNull RequestHandlerAdviceChain getRequestHandlerAdviceChain();
}
