package com.intellij.spring.integration.model.xml.jms;

/**
 * The JmsChannelAdapter element type of this namespace's model.
 */
public interface JmsChannelAdapter extends SpringIntegrationJmsDomElement {
}
