package com.intellij.spring.integration.model.xml.core;

/**
 * An endpoint whose handler is given by a ref (with its method) or by an inner bean definition.
 */
public interface InnerEndpointDefinitionAware extends HandlerEndpoint {
}
