package com.intellij.spring.integration.model.xml.jpa;

/**
 * The CommonRetrievingJpaAttributes element type of this namespace's model.
 */
public interface CommonRetrievingJpaAttributes extends SpringIntegrationJpaDomElement {
}
