/*
 * Models an OAuth 1 token-services element typed as Spring's in-memory provider token services,
 * with a cleanup interval and an id.
 */
package com.intellij.spring.security.model.xml.oauth1;

import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.spring.model.xml.beans.Identified;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("org.springframework.security.oauth.provider.token.InMemoryProviderTokenServices")
public interface TokenServices extends SpringSecurityOAuth1DomElement, DomSpringBean, Identified {

  /**
   * Parsed as an Integer; absent or non-numeric text gives a null value.
   */
  @NotNull
  GenericAttributeValue<Integer> getCleanupInterval();

  @NotNull
  GenericAttributeValue<String> getId();
}
