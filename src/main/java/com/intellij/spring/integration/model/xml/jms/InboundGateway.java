/*
 * Models the DOM element of a JMS inbound gateway. It combines message-driven adapter settings and
 * the DmlcAttributeGroup attributes with gateway-specific ones. Bean-valued attributes resolve
 * through SpringBeanResolveConverter and must match the listed bean type. String attributes are
 * optional but may not be written empty.
 */
package com.intellij.spring.integration.model.xml.jms;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

public interface InboundGateway extends JmsMessageDrivenInboundAdapter, DmlcAttributeGroup {

  /**
   * The request destination can be a Destination bean here or plain text in
   * getRequestDestinationName. The annotations do not force either one.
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

  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("javax.jms.Destination")
  GenericAttributeValue<SpringBeanPointer> getDefaultReplyDestination();

  /**
   * The default reply destination has three optional forms: a Destination bean, a queue name or a
   * topic name. Only the bean form is resolved; the two names are checked only for being
   * non-empty.
   */
  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getDefaultReplyQueueName();

  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getDefaultReplyTopicName();

  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getCorrelationKey();

  @NotNull
  GenericAttributeValue<Boolean> getExtractRequestPayload();

  @NotNull
  GenericAttributeValue<Boolean> getExtractReplyPayload();

  /**
   * This is the only plain Required attribute in this interface, so a gateway without a request
   * channel is flagged. Its value must resolve to a MessageChannel bean.
   */
  @NotNull
  @Required
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getRequestChannel();

  @NotNull
  GenericAttributeValue<Integer> getRequestTimeout();

  @NotNull
  GenericAttributeValue<Integer> getReplyTimeout();

  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getErrorChannel();

  @NotNull
  @RequiredBeanType("org.springframework.transaction.PlatformTransactionManager")
  @Convert(value = SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getTransactionManager();

  @NotNull
  GenericAttributeValue<Integer> getReceiveTimeout();

  @NotNull
  GenericAttributeValue<Integer> getReplyTimeToLive();

  @NotNull
  GenericAttributeValue<Integer> getReplyPriority();

  @NotNull
  GenericAttributeValue<Boolean> getReplyDeliveryPersistent();

  @NotNull
  GenericAttributeValue<Boolean> getExplicitQosEnabledForReplies();

  /**
   * The durable-subscription flag is a Boolean. No annotation ties it to
   * getDurableSubscriptionName or getClientId.
   */
  @NotNull
  GenericAttributeValue<Boolean> getSubscriptionDurable();

  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getDurableSubscriptionName();

  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getClientId();

}
