package com.intellij.spring.integration.model.xml.core;

/**
 * The HandlerEndpoint element type of this namespace's model.
 */
public interface HandlerEndpoint extends SpringIntegrationDomElement {
}
