package com.intellij.spring.integration.model.xml.core;

/**
 * The RecipientListRouterType element type of this namespace's model.
 */
public interface RecipientListRouterType extends SpringIntegrationDomElement {
}
