package com.intellij.spring.integration.model.xml.http;

/**
 * The UriVariable element type of this namespace's model.
 */
public interface UriVariable extends SpringIntegrationHttpDomElement {
}
