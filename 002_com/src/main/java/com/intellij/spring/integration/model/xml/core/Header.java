package com.intellij.spring.integration.model.xml.core;

/**
 * The Header element type of this namespace's model.
 */
public interface Header extends SpringIntegrationDomElement {
}
