package com.intellij.spring.integration.model.xml.core;

/**
 * The SpecializedTransformerType element type of this namespace's model.
 */
public interface SpecializedTransformerType extends SpringIntegrationDomElement {
}
