package com.intellij.spring.integration.model.xml.core;

/**
 * The MapToObjectTransformerType element type of this namespace's model.
 */
public interface MapToObjectTransformerType extends SpringIntegrationDomElement {
}
