/*
 * Models the XMPP presence outbound adapter element, which has only the shared outbound
 * attributes.
 */
package com.intellij.spring.integration.model.xml.xmpp;

import com.intellij.ide.presentation.Presentation;

@Presentation(typeName = "XMPP Presence Outbound Channel Adapter")
public interface PresenceOutboundChannelAdapter extends XmppOutboundAdapter {
}
