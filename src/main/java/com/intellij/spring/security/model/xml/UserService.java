package com.intellij.spring.security.model.xml;

import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.beans.Identified;

/**
 * {@code <user-service>}: an in-memory user details service bean.
 */
public interface UserService extends SpringSecurityDomElement, DomSpringBean, Identified {
}
