/*
 * Generic channel adapter element, adding an auto-startup flag and a poller child to the channel
 * reference inherited from ChannelAdapterDomSpringBean.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.ide.presentation.Presentation;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "Channel Adapter")
public interface ChannelAdapter extends SpringIntegrationDomElement, ChannelAdapterDomSpringBean {

  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();

  @NotNull
  BasePoller getPoller();

}
