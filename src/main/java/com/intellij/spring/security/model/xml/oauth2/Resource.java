/*
 * Models an OAuth 2 resource element describing how a client obtains tokens: client credentials,
 * token and authorization URIs, scope and the authentication schemes. All of these are plain or
 * enum-typed attributes; none is resolved to a bean.
 */
package com.intellij.spring.security.model.xml.oauth2;

import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.spring.model.xml.beans.Identified;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
public interface Resource extends SpringSecurityOAuth2DomElement, DomSpringBean, Identified {

  /**
   * This attribute and the two authentication-scheme attributes are enum typed, so text that
   * matches no constant gives a null value.
   */
  @NotNull
  GenericAttributeValue<GrantType> getType();

  @Required
  @NotNull
  GenericAttributeValue<String> getClientId();

  @Required
  @NotNull
  GenericAttributeValue<String> getAccessTokenUri();

  /**
   * The remaining string attributes are optional, but each must not be empty if written.
   */
  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getScope();

  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getClientSecret();

  @NotNull
  GenericAttributeValue<ClientAuthenticationScheme> getClientAuthenticationScheme();

  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getUserAuthorizationUri();

  @NotNull
  GenericAttributeValue<AuthenticationScheme> getAuthenticationScheme();

  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getTokenName();

  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getPreEstablishedRedirectUri();

  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getId();
}
