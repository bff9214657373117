/*
 * Models an OAuth 2 client-details-service element, typed as Spring's ClientDetailsService, that
 * holds nested client definitions. The element may carry an optional id.
 */
package com.intellij.spring.security.model.xml.oauth2;

import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.spring.model.xml.beans.Identified;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("org.springframework.security.oauth2.provider.ClientDetailsService")
public interface ClientDetailsService extends SpringSecurityOAuth2DomElement, DomSpringBean, Identified {

  /**
   * The id may be omitted, but an explicit empty value is a validation error.
   */
  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getId();

  @NotNull
  List<ClientDefinition> getClients();
}
