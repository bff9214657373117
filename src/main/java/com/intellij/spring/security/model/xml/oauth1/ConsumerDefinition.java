package com.intellij.spring.security.model.xml.oauth1;

/**
 * {@code <oauth:consumer>} of the Spring Security namespace.
 */
public interface ConsumerDefinition extends SpringSecurityOAuth1DomElement {
}
