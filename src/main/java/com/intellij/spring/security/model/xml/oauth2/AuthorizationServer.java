/*
 * Models an OAuth 2 authorization-server element for the IntelliJ DOM layer. Most Ref getters
 * resolve their text to a SpringBeanPointer through SpringBeanResolveConverter, with
 * @RequiredBeanType naming the expected class. Endpoint URLs, the approval page and the approval
 * parameter are optional strings that must not be empty if written. One single child element is
 * exposed for each grant type.
 */
package com.intellij.spring.security.model.xml.oauth2;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
public interface AuthorizationServer extends SpringSecurityOAuth2DomElement, DomSpringBean {

  /**
   * The text is a bean name. The wrapper is never null, but getValue() is null when the attribute
   * is missing.
   */
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.oauth2.provider.ClientDetailsService")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getClientDetailsServiceRef();

  /**
   * These endpoint URLs are plain strings, not resource references: the attribute is optional, but
   * an empty value is a validation error.
   */
  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getTokenEndpointUrl();

  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getAuthorizationEndpointUrl();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.oauth2.provider.TokenGranter")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getTokenGranterRef();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.web.RedirectStrategy")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getRedirectStrategyRef();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.oauth2.provider.token.AuthorizationServerTokenServices")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getTokenServicesRef();

  /**
   * Unlike the other Ref getters it has no converter, so the text stays a raw string and is never
   * resolved to a bean.
   */
  @NotNull
  GenericAttributeValue<String> getSerializationServiceRef();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.oauth2.provider.approval.UserApprovalHandler")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getUserApprovalHandlerRef();

  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getUserApprovalPage();

  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getApprovalParameterName();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.oauth2.provider.endpoint.RedirectResolver")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getRedirectResolverRef();

  /**
   * Each grant-type getter returns a DOM element even when that child is absent, so presence must
   * be checked on the returned element rather than by a null test.
   */
  @NotNull
  AuthorizationCode getAuthorizationCode();

  @NotNull
  Implicit getImplicit();

  @NotNull
  RefreshToken getRefreshToken();

  @NotNull
  ClientCredentials getClientCredentials();

  @NotNull
  Password getPassword();

}
