package com.intellij.spring.security.model.xml;

import com.intellij.spring.model.xml.DomSpringBean;

/**
 * {@code <custom-filter>} of the Spring Security namespace, a bean of its own.
 */
public interface CustomFilter extends SpringSecurityDomElement, DomSpringBean {
}
