package com.intellij.spring.security.model.xml.oauth2;

/**
 * {@code <oauth2:implicit>} of the Spring Security namespace.
 */
public interface Implicit extends SpringSecurityOAuth2DomElement {
}
