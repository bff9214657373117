package com.intellij.spring.integration.model.xml.jpa;

/**
 * The CommonUpdatingJpaAttributes element type of this namespace's model.
 */
public interface CommonUpdatingJpaAttributes extends SpringIntegrationJpaDomElement {
}
