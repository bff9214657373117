package com.intellij.spring.integration.model.xml.twitter;

/**
 * The InboundTwitterType element type of this namespace's model.
 */
public interface InboundTwitterType extends SpringIntegrationTwitterDomElement {
}
