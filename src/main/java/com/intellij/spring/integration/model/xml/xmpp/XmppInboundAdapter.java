/*
 * Holds the attributes shared by the XMPP inbound adapter elements, which the message and presence
 * inbound adapter interfaces extend.
 */
package com.intellij.spring.integration.model.xml.xmpp;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "XMPP Inbound Channel Adapter")
public interface XmppInboundAdapter extends XmppChannelAdapterDomSpringBean {

  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();

  /**
   * The attribute text is resolved to a bean reference, and the referenced bean must be a
   * MessageChannel.
   */
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getErrorChannel();

  /**
   * Resolved in the same way as the error channel, but the referenced bean must be an
   * XmppHeaderMapper.
   */
  @RequiredBeanType("org.springframework.integration.xmpp.support.XmppHeaderMapper")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getHeaderMapper();

  /**
   * This attribute may be left out, yet when it is present it must not be empty.
   */
  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getMappedRequestHeaders();
}
