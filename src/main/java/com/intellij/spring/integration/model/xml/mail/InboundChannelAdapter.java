/*
 * Models the mail inbound channel adapter, adding to the inbound mail adapter a protocol string, a
 * poller sub-element and a search term strategy reference.
 */
package com.intellij.spring.integration.model.xml.mail;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.Poller;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "Mail Inbound Channel Adapter")
public interface InboundChannelAdapter extends InboundMailAdapter  {
  /**
   * Optional; if the attribute is written, an empty value is reported.
   */
  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getProtocol();
  
  @NotNull
  Poller getPoller();
  
  /**
   * Must resolve to a SearchTermStrategy bean.
   */
  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.mail.SearchTermStrategy")
  GenericAttributeValue<SpringBeanPointer> getSearchTermStrategy();
}
