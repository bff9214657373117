package com.intellij.spring.integration.model.xml.core;

/**
 * The Transactional element type of this namespace's model.
 */
public interface Transactional extends SpringIntegrationDomElement {
}
