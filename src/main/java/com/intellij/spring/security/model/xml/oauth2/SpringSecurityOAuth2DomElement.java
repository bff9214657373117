package com.intellij.spring.security.model.xml.oauth2;

import com.intellij.util.xml.DomElement;

/**
 * An element of the Spring Security OAuth 2.0 XML namespace.
 */
public interface SpringSecurityOAuth2DomElement extends DomElement {
  String OAUTH2_NAMESPACE = "http://www.springframework.org/schema/security/oauth2";
}
