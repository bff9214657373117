package com.intellij.spring.integration.model.xml.core;

/**
 * The Queue element type of this namespace's model.
 */
public interface Queue extends SpringIntegrationDomElement {
}
