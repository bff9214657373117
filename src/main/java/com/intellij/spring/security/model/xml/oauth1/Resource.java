package com.intellij.spring.security.model.xml.oauth1;

/**
 * {@code <oauth:resource>} of the Spring Security namespace.
 */
public interface Resource extends SpringSecurityOAuth1DomElement {
}
