package com.intellij.spring.security.model.xml.oauth2;

/**
 * {@code <oauth2:authorization-code>} of the Spring Security namespace.
 */
public interface AuthorizationCode extends SpringSecurityOAuth2DomElement {
}
