/*
 * Models the XMPP inbound channel adapter element, adding only an extract-payload flag to the
 * shared inbound adapter attributes.
 */
package com.intellij.spring.integration.model.xml.xmpp;

import com.intellij.ide.presentation.Presentation;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "XMPP Inbound Channel Adapter")
public interface InboundChannelAdapter extends XmppInboundAdapter {

  @NotNull
  GenericAttributeValue<Boolean> getExtractPayload();

}
