package com.intellij.spring.integration.model.xml.core;

/**
 * The PayloadTypeRouterType element type of this namespace's model.
 */
public interface PayloadTypeRouterType extends SpringIntegrationDomElement {
}
