package com.intellij.spring.security.model.xml;

import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * {@code <logout>}: the logout handling of an {@code <http>} configuration.
 */
public interface Logout extends SpringSecurityDomElement {
  /**
   * The URL that logs the user out.
   */
  @NotNull
  GenericAttributeValue<String> getLogoutUrl();

  @NotNull
  GenericAttributeValue<String> getLogoutSuccessUrl();
}
