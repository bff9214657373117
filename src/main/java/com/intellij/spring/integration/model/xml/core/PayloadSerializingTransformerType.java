package com.intellij.spring.integration.model.xml.core;

/**
 * The PayloadSerializingTransformerType element type of this namespace's model.
 */
public interface PayloadSerializingTransformerType extends SpringIntegrationDomElement {
}
