package com.intellij.spring.security.model.xml;

import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * {@code <form-login>}: form based login of an {@code <http>} configuration.
 */
public interface FormLogin extends SpringSecurityDomElement {
  @NotNull
  GenericAttributeValue<String> getLoginPage();

  /**
   * The URL the login form posts to.
   */
  @NotNull
  GenericAttributeValue<String> getLoginProcessingUrl();
}
