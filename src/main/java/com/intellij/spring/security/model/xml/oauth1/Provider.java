/*
 * Models an OAuth 1 provider element of a Spring Security XML configuration for the IntelliJ DOM
 * layer. Its getters fall into three kinds. Bean references are resolved by
 * SpringBeanResolveConverter against the class named in each @RequiredBeanType. URL attributes are
 * soft SpringSecurityResourceConverter references, so unresolved paths are not errors. The rest
 * are plain strings and a Boolean flag.
 */
package com.intellij.spring.security.model.xml.oauth1;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.spring.security.model.converters.SpringSecurityResourceConverter;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Referencing;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
public interface Provider extends SpringSecurityOAuth1DomElement, DomSpringBean {

  /**
   * As with every Ref getter in this interface, the wrapper is never null, but getValue() is null
   * when the attribute is missing.
   */
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.oauth.provider.ConsumerDetailsService")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getConsumerDetailsServiceRef();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.oauth.provider.token.OAuthProviderTokenServices")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getTokenServicesRef();

  /**
   * The request, authenticate and access token URLs all use soft references, so a path that
   * resolves to nothing is accepted without an error highlight.
   */
  @NotNull
  @Referencing(value = SpringSecurityResourceConverter.class, soft = true)
  GenericAttributeValue<String> getRequestTokenUrl();

  @NotNull
  @Referencing(value = SpringSecurityResourceConverter.class, soft = true)
  GenericAttributeValue<String> getAuthenticateTokenUrl();

  @NotNull
  @Referencing(value = SpringSecurityResourceConverter.class, soft = true)
  GenericAttributeValue<String> getAccessTokenUrl();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.web.FilterChainProxy")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getFilterChainRef();

  /**
   * Read as a Boolean; with the attribute absent the value is null, not false.
   */
  @NotNull
  GenericAttributeValue<Boolean> getRequire10a();

  /**
   * The two redirect targets for the outcome of authentication use the same soft resource handling
   * as the token URLs above.
   */
  @NotNull
  @Referencing(value = SpringSecurityResourceConverter.class, soft = true)
  GenericAttributeValue<String> getAccessGrantedUrl();

  @NotNull
  @Referencing(value = SpringSecurityResourceConverter.class, soft = true)
  GenericAttributeValue<String> getAuthenticationFailedUrl();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.oauth.provider.nonce.OAuthNonceServices")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getNonceServicesRef();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.oauth.provider.OAuthProviderSupport")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getSupportRef();

  /**
   * Optional, but if written it must not be empty. The nonEmpty rule makes an empty string a
   * validation error even though the attribute may be left out.
   */
  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getTokenIdParam();

  /**
   * Same optional-but-non-empty rule as the token id parameter.
   */
  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getCallbackUrlParam();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.oauth.provider.verifier.OAuthVerifierServices")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getVerifierServicesRef();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.oauth.provider.OAuthAuthenticationHandler")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getAuthHandlerRef();
}
