package com.intellij.spring.integration.model.xml.jpa;

/**
 * The Parameter element type of this namespace's model.
 */
public interface Parameter extends SpringIntegrationJpaDomElement {
}
