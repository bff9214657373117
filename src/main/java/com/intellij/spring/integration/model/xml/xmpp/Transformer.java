package com.intellij.spring.integration.model.xml.xmpp;

/**
 * The Transformer element type of this namespace's model.
 */
public interface Transformer extends SpringIntegrationXmppDomElement {
}
