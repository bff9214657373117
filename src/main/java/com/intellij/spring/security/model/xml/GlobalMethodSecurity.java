package com.intellij.spring.security.model.xml;

import com.intellij.spring.model.xml.DomSpringBean;

/**
 * {@code <global-method-security>} of the Spring Security namespace, a bean of its own.
 */
public interface GlobalMethodSecurity extends SpringSecurityDomElement, DomSpringBean {
}
