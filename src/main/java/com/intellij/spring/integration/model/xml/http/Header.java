package com.intellij.spring.integration.model.xml.http;

/**
 * The Header element type of this namespace's model.
 */
public interface Header extends SpringIntegrationHttpDomElement {
}
