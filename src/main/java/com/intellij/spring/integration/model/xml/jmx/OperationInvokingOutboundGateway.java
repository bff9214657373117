/*
 * Models the JMX operation-invoking outbound gateway, an endpoint bean that reuses
 * OperationInvoking's attributes. It reads from a required request channel, may name a reply
 * channel and can carry a request handler advice chain.
 */
package com.intellij.spring.integration.model.xml.jmx;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "JMX Operation Invoking Outbound Gateway")
@RequiredBeanType(undefined = true)
public interface OperationInvokingOutboundGateway extends EndpointDomBean, OperationInvoking {
  /**
   * Required, so a missing attribute is reported; the text resolves to a Spring bean that must be
   * a MessageChannel.
   */
  @NotNull
  @Required
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getRequestChannel();
  
  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getReplyChannel();

  @NotNull
  RequestHandlerAdviceChain getRequestHandlerAdviceChain();
}
