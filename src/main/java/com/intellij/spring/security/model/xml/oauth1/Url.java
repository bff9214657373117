package com.intellij.spring.security.model.xml.oauth1;

/**
 * {@code <oauth:url>} of the Spring Security namespace.
 */
public interface Url extends SpringSecurityOAuth1DomElement {
}
