package com.intellij.spring.security.model.xml;

import com.intellij.spring.model.xml.DomSpringBean;

/**
 * {@code <debug>} of the Spring Security namespace, a bean of its own.
 */
public interface Debug extends SpringSecurityDomElement, DomSpringBean {
}
