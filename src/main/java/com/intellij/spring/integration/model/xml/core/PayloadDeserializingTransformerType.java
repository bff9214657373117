package com.intellij.spring.integration.model.xml.core;

/**
 * The PayloadDeserializingTransformerType element type of this namespace's model.
 */
public interface PayloadDeserializingTransformerType extends SpringIntegrationDomElement {
}
