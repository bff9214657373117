package com.intellij.spring.security.model.xml;

import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.beans.Identified;

/**
 * {@code <method-security-metadata-source>}: a bean named by its {@code id}.
 */
public interface MethodSecurityMetadataSource extends SpringSecurityDomElement, DomSpringBean, Identified {
}
