package com.intellij.spring.integration.model.xml.core;

/**
 * The ExpressionOrInnerEndpointDefinitionAware element type of this namespace's model.
 */
public interface ExpressionOrInnerEndpointDefinitionAware extends SpringIntegrationDomElement {
}
