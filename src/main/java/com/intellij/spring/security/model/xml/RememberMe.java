package com.intellij.spring.security.model.xml;

import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * {@code <remember-me>}: remember-me authentication; its {@code services-alias} names the services bean.
 */
public interface RememberMe extends SpringSecurityDomElement, DomSpringBean {
  @NotNull
  GenericAttributeValue<String> getServicesAlias();
}
