/*
 * Models an OAuth 1 verifier-services element typed as Spring's random-value verifier services,
 * with a verifier length and an id.
 */
package com.intellij.spring.security.model.xml.oauth1;

import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.spring.model.xml.beans.Identified;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("org.springframework.security.oauth.provider.verifier.RandomValueVerifierServices")
public interface VerifierServices extends SpringSecurityOAuth1DomElement, DomSpringBean, Identified {

  /**
   * Parsed as an Integer; absent or non-numeric text gives a null value.
   */
  @NotNull
  GenericAttributeValue<Integer> getVerifierLengthBytes();

  @NotNull
  GenericAttributeValue<String> getId();
}
