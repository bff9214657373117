package com.intellij.spring.integration.model.xml.core;

/**
 * The HeaderValueRouterType element type of this namespace's model.
 */
public interface HeaderValueRouterType extends SpringIntegrationDomElement {
}
