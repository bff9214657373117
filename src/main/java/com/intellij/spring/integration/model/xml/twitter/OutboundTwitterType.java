package com.intellij.spring.integration.model.xml.twitter;

/**
 * The OutboundTwitterType element type of this namespace's model.
 */
public interface OutboundTwitterType extends SpringIntegrationTwitterDomElement {
}
