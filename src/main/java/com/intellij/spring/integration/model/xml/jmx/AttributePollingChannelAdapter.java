/*
 * Models the JMX attribute-polling channel adapter tag as a DOM interface: Adapter's shared
 * attributes plus a required attribute name, an auto-startup flag and a mandatory poller
 * sub-element.
 */
package com.intellij.spring.integration.model.xml.jmx;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.Poller;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "JMX Attribute Polling Channel Adapter")
public interface AttributePollingChannelAdapter extends Adapter  {
  @NotNull
  @Required
  GenericAttributeValue<String> getAttributeName();
  
  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();
  
  @NotNull
  @Required
  Poller getPoller();
}
