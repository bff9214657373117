package com.intellij.spring.security.model.xml;

import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.beans.Identified;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.SubTagList;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * {@code <authentication-manager>}: the authentication manager bean and its providers.
 */
public interface AuthenticationManager extends SpringSecurityDomElement, DomSpringBean, Identified {
  /**
   * Another name under which the manager bean can be referenced.
   */
  @NotNull
  GenericAttributeValue<String> getAlias();

  @NotNull
  @SubTagList("authentication-provider")
  List<DomSpringBean> getAuthenticationProviders();
}
