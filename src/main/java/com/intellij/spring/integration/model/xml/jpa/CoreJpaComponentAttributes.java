package com.intellij.spring.integration.model.xml.jpa;

/**
 * The CoreJpaComponentAttributes element type of this namespace's model.
 */
public interface CoreJpaComponentAttributes extends SpringIntegrationJpaDomElement {
}
