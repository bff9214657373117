/*
 * Models a console stream outbound channel adapter element. It has a charset attribute converted
 * by CharsetConverter, a newline flag, an auto-startup flag and an order number. The channel
 * adapter bean model supplies the rest. The stderr and stdout models reuse it unchanged.
 */
package com.intellij.spring.integration.model.xml.stream;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.converters.CharsetConverter;
import com.intellij.spring.integration.model.xml.core.ChannelAdapterDomSpringBean;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "Stream Console Outbound Channel Adapter")
public interface ConsoleOutboundChannelAdapter extends ChannelAdapterDomSpringBean, SpringIntegrationStreamDomElement {

  @NotNull
  @Convert(CharsetConverter.class)
  GenericAttributeValue<String> getCharset();

  @NotNull
  GenericAttributeValue<Boolean> getAppendNewline();

  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();

  @NotNull
  GenericAttributeValue<Integer> getOrder();
}
