package com.intellij.spring.security.model.xml.oauth2;

/**
 * {@code <oauth2:client-credentials>} of the Spring Security namespace.
 */
public interface ClientCredentials extends SpringSecurityOAuth2DomElement {
}
