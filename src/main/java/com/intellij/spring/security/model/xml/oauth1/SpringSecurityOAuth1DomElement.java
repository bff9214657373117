package com.intellij.spring.security.model.xml.oauth1;

import com.intellij.util.xml.DomElement;

/**
 * An element of the Spring Security OAuth (1.0) XML namespace.
 */
public interface SpringSecurityOAuth1DomElement extends DomElement {
  String OAUTH1_NAMESPACE = "http://www.springframework.org/schema/security/oauth";
}
