/*
 * Models an OAuth 2 expression-handler element as a DOM bean typed as Spring's
 * OAuth2MethodSecurityExpressionHandler, carrying only an id.
 */
package com.intellij.spring.security.model.xml.oauth2;

import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.spring.model.xml.beans.Identified;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("org.springframework.security.oauth2.provider.expression.OAuth2MethodSecurityExpressionHandler")
public interface ExpressionHandler extends SpringSecurityOAuth2DomElement, DomSpringBean, Identified {

  /**
   * The id is optional, but if written it must not be empty.
   */
  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getId();

}
