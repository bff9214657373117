/*
 * AMQP publish-subscribe channel element, reusing the ChannelType attribute set and adding one
 * reference to an exchange bean.
 */
package com.intellij.spring.integration.model.xml.amqp;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "AMQP Publish Subscribe Channel")
public interface PublishSubscribeChannel extends ChannelType, EndpointDomBean {

  /**
   * Narrower than the Exchange type used by the outbound elements: this reference is expected to
   * resolve to a FanoutExchange bean.
   */
  @NotNull
  @RequiredBeanType("org.springframework.amqp.core.FanoutExchange")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getExchange();

}
