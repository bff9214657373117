package com.intellij.spring.integration.model.xml.jmx;

/**
 * The Adapter element type of this namespace's model.
 */
public interface Adapter extends SpringIntegrationJmxDomElement {
}
