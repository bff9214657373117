/*
 * Models the TCP inbound gateway tag on top of the shared TCP gateway attributes. It adds a
 * request channel, an error channel and a client-mode flag, and is shown in the IDE as a TCP
 * inbound gateway.
 */
package com.intellij.spring.integration.model.xml.ip;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "TCP Inbound Gateway")
public interface TcpInboundGateway extends TcpGateway, SmartLifeCycleType, ClientModeAttributeGroup {

  /**
   * Unlike the outbound gateway's request channel, this one must be present, and it resolves only
   * to MessageChannel beans.
   */
  @Required
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  @NotNull GenericAttributeValue<SpringBeanPointer> getRequestChannel();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  @NotNull GenericAttributeValue<SpringBeanPointer> getErrorChannel();

  @NotNull GenericAttributeValue<Boolean> getClientMode();

}
