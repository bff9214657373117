/*
 * Models the stdin stream channel adapter element. It has a charset attribute converted by
 * CharsetConverter, an auto-startup flag and a nested poller, and the channel adapter bean model
 * supplies the rest. Unlike the console outbound model, it has no newline or order attribute.
 */
package com.intellij.spring.integration.model.xml.stream;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.converters.CharsetConverter;
import com.intellij.spring.integration.model.xml.core.ChannelAdapterDomSpringBean;
import com.intellij.spring.integration.model.xml.core.Poller;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "Stream StdIn Channel Adapter")
public interface StdinChannelAdapter extends ChannelAdapterDomSpringBean, SpringIntegrationStreamDomElement {

  @NotNull
  @Convert(CharsetConverter.class)
  GenericAttributeValue<String> getCharset();

  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();

  @NotNull
  Poller getPoller();
}
