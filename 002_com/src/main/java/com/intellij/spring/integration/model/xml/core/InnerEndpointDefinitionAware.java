package com.intellij.spring.integration.model.xml.core;

/**
 * The InnerEndpointDefinitionAware element type of this namespace's model.
 */
public interface InnerEndpointDefinitionAware extends SpringIntegrationDomElement {
}
