package com.intellij.spring.integration.model.xml.core;

/**
 * The ResequencerType element type of this namespace's model.
 */
public interface ResequencerType extends SpringIntegrationDomElement {
}
