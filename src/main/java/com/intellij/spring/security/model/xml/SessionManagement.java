package com.intellij.spring.security.model.xml;

import com.intellij.spring.model.xml.DomSpringBean;

/**
 * {@code <session-management>}: the session management filter of an {@code <http>} configuration.
 */
public interface SessionManagement extends SpringSecurityDomElement, DomSpringBean {
}
