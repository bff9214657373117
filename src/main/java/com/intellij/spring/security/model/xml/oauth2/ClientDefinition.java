package com.intellij.spring.security.model.xml.oauth2;

/**
 * {@code <oauth2:client>} of the Spring Security namespace.
 */
public interface ClientDefinition extends SpringSecurityOAuth2DomElement {
}
