/*
 * Models the XMPP outbound channel adapter element using only the shared outbound adapter
 * attributes.
 */
package com.intellij.spring.integration.model.xml.xmpp;

import com.intellij.ide.presentation.Presentation;

@Presentation(typeName = "XMPP Outbound Channel Adapter")
public interface OutboundChannelAdapter extends XmppOutboundAdapter {
}
