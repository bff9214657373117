package com.intellij.spring.integration.model.xml.security;

/**
 * The AccessPolicy element type of this namespace's model.
 */
public interface AccessPolicy extends SpringIntegrationSecurityDomElement {
}
