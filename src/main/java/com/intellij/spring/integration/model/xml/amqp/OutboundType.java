/*
 * Attribute set shared by AMQP outbound elements. Each routing input has a direct form and an
 * expression form: exchange name with exchange-name expression, routing key with routing-key
 * expression. It adds the AmqpTemplate reference, an order, header mapping, a return channel and a
 * request handler advice chain child.
 */
package com.intellij.spring.integration.model.xml.amqp;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

public interface OutboundType extends SpringIntegrationAmqpDomElement {
  /**
   * Resolved as a bean reference expected to be an Exchange, while the expression variant below is
   * kept as unresolved text.
   */
  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.amqp.core.Exchange")
  GenericAttributeValue<SpringBeanPointer> getExchangeName();

  @NotNull
  GenericAttributeValue<String> getExchangeNameExpression();


  /**
   * Optional, but a written value must be non-empty; the mapped request headers follow the same
   * rule.
   */
  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getRoutingKey();

  @NotNull
  GenericAttributeValue<String> getRoutingKeyExpression();


  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.amqp.core.AmqpTemplate")
  GenericAttributeValue<SpringBeanPointer> getAmqpTemplate();

  @NotNull
  GenericAttributeValue<Integer> getOrder();


  @NotNull
  @RequiredBeanType("org.springframework.integration.mapping.HeaderMapper")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getHeaderMapper();


  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getMappedRequestHeaders();


  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getReturnChannel();

  @NotNull
  RequestHandlerAdviceChain getRequestHandlerAdviceChain();

}
