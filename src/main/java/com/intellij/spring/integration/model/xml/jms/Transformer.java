package com.intellij.spring.integration.model.xml.jms;

/**
 * The Transformer element type of this namespace's model.
 */
public interface Transformer extends SpringIntegrationJmsDomElement {
}
