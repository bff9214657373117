package com.intellij.spring.integration.model.xml.core;

/**
 * The PropertySubElement element type of this namespace's model.
 */
public interface PropertySubElement extends SpringIntegrationDomElement {
}
