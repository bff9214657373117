package com.intellij.spring.integration.model.xml.xmpp;

import com.intellij.spring.integration.model.xml.SpringIntegrationDomElement;
import com.intellij.util.xml.Namespace;

/**
 * Every element of this model belongs to the namespace registered under this key.
 */
@Namespace("Spring Integration Xmpp namespace key")
public interface SpringIntegrationXmppDomElement extends SpringIntegrationDomElement {
}
