package com.intellij.spring.integration.model.xml.core;

/**
 * The ChainType element type of this namespace's model.
 */
public interface ChainType extends SpringIntegrationDomElement {
}
