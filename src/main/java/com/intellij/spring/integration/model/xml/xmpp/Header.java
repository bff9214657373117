package com.intellij.spring.integration.model.xml.xmpp;

/**
 * The Header element type of this namespace's model.
 */
public interface Header extends SpringIntegrationXmppDomElement {
}
