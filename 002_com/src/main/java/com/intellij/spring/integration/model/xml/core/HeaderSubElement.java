package com.intellij.spring.integration.model.xml.core;

/**
 * The HeaderSubElement element type of this namespace's model.
 */
public interface HeaderSubElement extends SpringIntegrationDomElement {
}
