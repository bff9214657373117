package com.intellij.spring.security.model.xml.oauth2;

/**
 * {@code <oauth2:refresh-token>} of the Spring Security namespace.
 */
public interface RefreshToken extends SpringSecurityOAuth2DomElement {
}
