/*
 * Models an OAuth 1 consumer element of a Spring Security XML configuration as an IntelliJ DOM
 * interface, so the IDE can resolve, complete and check its attributes. Attribute names follow
 * from the getter names under the DOM naming convention. Seven getters are bean references:
 * SpringBeanResolveConverter turns the attribute text into a SpringBeanPointer, and each
 * @RequiredBeanType names the class the referenced bean should have. The other getters hold a soft
 * page path, two Boolean flags, a PathType choice and the nested url children. ConsumerImpl, which
 * is abstract, supplies only the bean name.
 */
package com.intellij.spring.security.model.xml.oauth1;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.spring.security.model.converters.SpringSecurityResourceConverter;
import com.intellij.spring.security.model.xml.PathType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Referencing;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
public interface Consumer extends SpringSecurityOAuth1DomElement, DomSpringBean {

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.oauth.consumer.ProtectedResourceDetailsService")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getResourceDetailsServiceRef();

  /**
   * The reference is soft, so a page path that resolves to nothing is still offered for navigation
   * but is not flagged as an error.
   */
  @NotNull
  @Referencing(value = SpringSecurityResourceConverter.class, soft = true)
  GenericAttributeValue<String> getOauthFailurePage();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.web.FilterChainProxy")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getFilterChainRef();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.web.authentication.AuthenticationFailureHandler")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getFailureHandlerRef();

  /**
   * Text that matches no PathType constant leaves getValue() null.
   */
  @NotNull
  GenericAttributeValue<PathType> getPathType();

  /**
   * When this attribute or require-authenticated is absent, getValue() is null, not false.
   */
  @NotNull
  GenericAttributeValue<Boolean> getLowercaseComparisons();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.oauth.consumer.OAuthConsumerSupport")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getSupportRef();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.oauth.consumer.token.OAuthConsumerTokenServices")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getTokenServicesRef();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.oauth.consumer.rememberme.OAuthRememberMeServices")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getRememberMeServicesRef();

  @NotNull
  GenericAttributeValue<Boolean> getRequireAuthenticated();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.web.RedirectStrategy")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getRedirectStrategyRef();

  /**
   * Nested url children in document order; with none present the list is empty, not null.
   */
  @NotNull
  List<Url> getUrls();

}
