/*
 * Base type that makes an integration endpoint element a Spring bean in the DOM model.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType(undefined = true)
public interface EndpointDomBean extends DomSpringBean {
}
