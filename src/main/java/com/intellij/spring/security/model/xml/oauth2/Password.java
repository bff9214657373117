package com.intellij.spring.security.model.xml.oauth2;

/**
 * {@code <oauth2:password>} of the Spring Security namespace.
 */
public interface Password extends SpringSecurityOAuth2DomElement {
}
