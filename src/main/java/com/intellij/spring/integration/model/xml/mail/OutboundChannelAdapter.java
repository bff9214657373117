/*
 * Models the mail outbound channel adapter as a channel adapter bean. It carries a MailSender
 * reference, inline host, port and credential attributes, and a Properties reference. It also
 * holds startup and order values and poller and advice-chain sub-elements.
 */
package com.intellij.spring.integration.model.xml.mail;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.ChannelAdapterDomSpringBean;
import com.intellij.spring.integration.model.xml.core.Poller;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "Mail Outbound Channel Adapter")
public interface OutboundChannelAdapter extends ChannelAdapterDomSpringBean, SpringIntegrationMailDomElement  {
  @NotNull
  @RequiredBeanType("org.springframework.mail.MailSender")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getMailSender();
  
  /**
   * Host, username and password are each optional, but once written they must not be empty.
   */
  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getHost();
  
  /**
   * Typed as Integer, so non-numeric text fails conversion and getValue() returns null.
   */
  @NotNull
  GenericAttributeValue<Integer> getPort();
  
  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getUsername();
  
  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getPassword();
  
  /**
   * Names a bean that must be a java.util.Properties rather than holding inline properties.
   */
  @NotNull
  @RequiredBeanType("java.util.Properties")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getJavaMailProperties();

  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();

  @NotNull
  GenericAttributeValue<Integer> getOrder();
  
  @NotNull
  Poller getPoller();
  
  @NotNull
  RequestHandlerAdviceChain getRequestHandlerAdviceChain();
}
