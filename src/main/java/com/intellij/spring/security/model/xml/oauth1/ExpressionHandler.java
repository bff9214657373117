/*
 * DOM bean element for an OAuth 1 expression handler, with no attributes of its own.
 */
package com.intellij.spring.security.model.xml.oauth1;

import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;

@RequiredBeanType(undefined = true)
public interface ExpressionHandler extends SpringSecurityOAuth1DomElement, DomSpringBean {
}
