package com.intellij.spring.integration.model.xml.jpa;

/**
 * The Transactional element type of this namespace's model.
 */
public interface Transactional extends com.intellij.spring.integration.model.xml.core.Transactional, SpringIntegrationJpaDomElement {
}
