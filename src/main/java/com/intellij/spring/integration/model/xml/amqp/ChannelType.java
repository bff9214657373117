/*
 * Attribute set shared by AMQP channel elements, combining subscriber attributes and
 * container/template attributes with an interceptors child and an auto-startup flag; elements
 * declared through it resolve as MessageChannel beans.
 */
package com.intellij.spring.integration.model.xml.amqp;

import com.intellij.spring.integration.model.xml.core.ChannelInterceptors;
import com.intellij.spring.integration.model.xml.core.SubscribersAttributeGroup;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("org.springframework.integration.MessageChannel")
public interface ChannelType extends SubscribersAttributeGroup, ContainerAndTemplateAttributes {

  @NotNull
  ChannelInterceptors getInterceptors();

  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();

}
