/*
 * Models a JMS outbound gateway element as an endpoint bean. Its attributes cover channel
 * references, request and reply destinations, JMS infrastructure beans, payload extraction flags
 * and QoS values, plus nested poller, advice-chain and reply-listener elements. Each bean-valued
 * attribute carries SpringBeanResolveConverter and a RequiredBeanType, so its text must resolve to
 * a bean of that type. No attribute here is marked mandatory.
 */
package com.intellij.spring.integration.model.xml.jms;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.integration.model.xml.core.Poller;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "JMS Outbound Gateway")
@RequiredBeanType(undefined = true)
public interface OutboundGateway extends EndpointDomBean, SpringIntegrationJmsDomElement {

  /**
   * Request and reply channels both resolve to MessageChannel beans. Unlike in InboundGateway, the
   * request channel is not required here.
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
  GenericAttributeValue<Integer> getRequestTimeout();

  @NotNull
  GenericAttributeValue<Integer> getReplyTimeout();

  /**
   * The request destination may be given as a Destination bean, as text in
   * getRequestDestinationName, or via getRequestDestinationExpression. The expression is a plain
   * String with no converter and no non-empty check.
   */
  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("javax.jms.Destination")
  GenericAttributeValue<SpringBeanPointer> getRequestDestination();

  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getRequestDestinationName();

  @NotNull
  GenericAttributeValue<Boolean> getRequestPubSubDomain();

  /**
   * Replies follow the same pattern: a Destination bean here, free text in
   * getReplyDestinationName, and a Boolean pub-sub flag.
   */
  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("javax.jms.Destination")
  GenericAttributeValue<SpringBeanPointer> getReplyDestination();

  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getReplyDestinationName();

  @NotNull
  GenericAttributeValue<Boolean> getReplyPubSubDomain();

  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getCorrelationKey();

  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.jms.support.destination.DestinationResolver")
  GenericAttributeValue<SpringBeanPointer> getDestinationResolver();

  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("javax.jms.ConnectionFactory")
  GenericAttributeValue<SpringBeanPointer> getConnectionFactory();

  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.jms.support.converter.MessageConverter")
  GenericAttributeValue<SpringBeanPointer> getMessageConverter();

  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.jms.JmsHeaderMapper")
  GenericAttributeValue<SpringBeanPointer> getHeaderMapper();

  @NotNull
  GenericAttributeValue<Boolean> getExtractRequestPayload();

  @NotNull
  GenericAttributeValue<Boolean> getExtractReplyPayload();

  @NotNull
  GenericAttributeValue<Integer> getReceiveTimeout();

  /**
   * The delivery mode is typed as Integer, apart from the Boolean getDeliveryPersistent further
   * down. Each is converted on its own, and nothing here relates the two.
   */
  @NotNull
  GenericAttributeValue<Integer> getDeliveryMode();

  @NotNull
  GenericAttributeValue<Integer> getTimeToLive();

  @NotNull
  GenericAttributeValue<Integer> getPriority();

  @NotNull
  GenericAttributeValue<Boolean> getExplicitQosEnabled();

  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();

  @NotNull
  GenericAttributeValue<Integer> getOrder();

  @NotNull
  GenericAttributeValue<Boolean> getDeliveryPersistent();

  @NotNull
  GenericAttributeValue<String> getRequestDestinationExpression();

  @NotNull
  Poller getPoller();

  @NotNull
  RequestHandlerAdviceChain getRequestHandlerAdviceChain();

  /**
   * This nested reply-listener element, like the poller and advice-chain getters, returns a DOM
   * element object even when its tag is absent.
   */
  @NotNull
  ReplyListener getReplyListener();

}
