/*
 * Models the inbound channel adapter. It has an expression, an auto-startup flag, header children
 * and a poller, on top of the handler and adapter bean types.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "Inbound Channel Adapter")
public interface InboundChannelAdapter extends HandlerEndpoint, ChannelAdapterDomSpringBean {

  @NotNull
  GenericAttributeValue<String> getExpression();

  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();

  @NotNull
  List<HeaderSubElement> getHeaders();

  /**
   * This is non-null even without a poller tag, so use exists() to tell.
   */
  @NotNull
  BasePoller getPoller();
}
