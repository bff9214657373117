package com.intellij.spring.integration.model.xml.core;

/**
 * The HeaderFilterType element type of this namespace's model.
 */
public interface HeaderFilterType extends SpringIntegrationDomElement {
}
