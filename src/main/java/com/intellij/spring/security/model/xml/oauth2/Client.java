/*
 * Models an OAuth 2 client element as a DOM Spring bean typed as a servlet Filter. Four Ref
 * getters resolve bean names through SpringBeanResolveConverter. The remaining getters are two
 * Boolean flags, a PathType choice, an optional non-empty id and the nested url children.
 */
package com.intellij.spring.security.model.xml.oauth2;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.spring.model.xml.beans.Identified;
import com.intellij.spring.security.model.xml.PathType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("javax.servlet.Filter")
public interface Client extends SpringSecurityOAuth2DomElement, DomSpringBean, Identified {

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.oauth2.client.resource.OAuth2ProtectedResourceDetailsService")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getResourceDetailsServiceRef();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.oauth2.client.token.AccessTokenProvider")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getTokenProviderRef();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.oauth2.client.filter.cache.AccessTokenCache")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getTokenCacheRef();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.web.RedirectStrategy")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getRedirectStrategyRef();

  /**
   * When this attribute or lowercase-comparisons is absent, getValue() is null, not false.
   */
  @NotNull
  GenericAttributeValue<Boolean> getRedirectOnError();

  @NotNull
  GenericAttributeValue<PathType> getPathType();

  @NotNull
  GenericAttributeValue<Boolean> getLowercaseComparisons();

  /**
   * Redeclared with nonEmpty: the id may be omitted, but an explicit empty id is flagged.
   */
  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getId();

  /**
   * Nested url children in document order; with none present the list is empty.
   */
  @NotNull
  List<Url> getUrls();

}
