package com.intellij.spring.security.model.xml;

import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * {@code <intercept-url pattern="..." access="..."/>}: the access rule of the URLs a pattern matches.
 */
public interface InterceptUrl extends SpringSecurityDomElement {
  @NotNull
  GenericAttributeValue<String> getPattern();

  @NotNull
  GenericAttributeValue<String> getAccess();

  @NotNull
  GenericAttributeValue<String> getMethod();
}
