package com.intellij.spring.security.model.xml;

/**
 * {@code <protect>} of the Spring Security namespace.
 */
public interface Protect extends SpringSecurityDomElement {
}
