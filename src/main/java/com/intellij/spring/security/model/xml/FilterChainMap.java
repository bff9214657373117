package com.intellij.spring.security.model.xml;

import com.intellij.spring.model.xml.DomSpringBean;

/**
 * {@code <filter-chain-map>} of the Spring Security namespace, a bean of its own.
 */
public interface FilterChainMap extends SpringSecurityDomElement, DomSpringBean {
}
