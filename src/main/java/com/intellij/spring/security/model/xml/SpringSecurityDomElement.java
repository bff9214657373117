package com.intellij.spring.security.model.xml;

import com.intellij.util.xml.DomElement;

/**
 * An element of the Spring Security XML namespace ({@code http://www.springframework.org/schema/security}).
 */
public interface SpringSecurityDomElement extends DomElement {
  String SECURITY_NAMESPACE = "http://www.springframework.org/schema/security";
}
