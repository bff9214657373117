package com.intellij.spring.integration.model.xml.jms;

/**
 * The JmsInboundAdapter element type of this namespace's model.
 */
public interface JmsInboundAdapter extends SpringIntegrationJmsDomElement {
}
