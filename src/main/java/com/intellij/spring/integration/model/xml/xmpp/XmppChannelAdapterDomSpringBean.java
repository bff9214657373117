package com.intellij.spring.integration.model.xml.xmpp;

/**
 * The XmppChannelAdapterDomSpringBean element type of this namespace's model.
 */
public interface XmppChannelAdapterDomSpringBean extends SpringIntegrationXmppDomElement {
}
