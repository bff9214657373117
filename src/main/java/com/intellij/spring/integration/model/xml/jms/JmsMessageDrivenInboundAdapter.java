package com.intellij.spring.integration.model.xml.jms;

/**
 * The JmsMessageDrivenInboundAdapter element type of this namespace's model.
 */
public interface JmsMessageDrivenInboundAdapter extends SpringIntegrationJmsDomElement {
}
