package com.intellij.spring.integration.model.xml.core;

/**
 * The RouterType element type of this namespace's model.
 */
public interface RouterType extends SpringIntegrationDomElement {
}
