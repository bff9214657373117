package com.intellij.spring.integration.model.xml.mail;

/**
 * The InboundMailAdapter element type of this namespace's model.
 */
public interface InboundMailAdapter extends SpringIntegrationMailDomElement {
}
