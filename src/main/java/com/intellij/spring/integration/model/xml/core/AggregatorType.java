package com.intellij.spring.integration.model.xml.core;

/**
 * The AggregatorType element type of this namespace's model.
 */
public interface AggregatorType extends SpringIntegrationDomElement {
}
