package com.intellij.spring.integration.model.xml.jms;

/**
 * The JmsAdapter element type of this namespace's model.
 */
public interface JmsAdapter extends SpringIntegrationJmsDomElement {
}
