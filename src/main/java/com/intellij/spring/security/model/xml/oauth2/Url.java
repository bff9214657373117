package com.intellij.spring.security.model.xml.oauth2;

/**
 * {@code <oauth2:url>} of the Spring Security namespace.
 */
public interface Url extends SpringSecurityOAuth2DomElement {
}
