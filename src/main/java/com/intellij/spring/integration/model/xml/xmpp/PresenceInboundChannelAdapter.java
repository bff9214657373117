/*
 * Models the XMPP presence inbound adapter element with only the shared inbound attributes.
 */
package com.intellij.spring.integration.model.xml.xmpp;

import com.intellij.ide.presentation.Presentation;

@Presentation(typeName = "XMPP Presence Inbound Channel Adapter")
public interface PresenceInboundChannelAdapter extends XmppInboundAdapter {
}
