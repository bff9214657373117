package com.intellij.spring.security.model.xml;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.xml.BeanType;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.SubTagList;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * {@code <http>}: the web security configuration, a filter chain bean.
 */
@BeanType("org.springframework.security.web.FilterChainProxy")
@Presentation(typeName = "Http")
public interface Http extends SpringSecurityDomElement, DomSpringBean {
  /**
   * The optional {@code name} attribute, the bean name of the filter chain.
   */
  @NotNull
  GenericAttributeValue<String> getName();

  @NotNull
  @SubTagList("intercept-url")
  List<InterceptUrl> getInterceptUrls();

  @NotNull
  @SubTagList("form-login")
  List<FormLogin> getFormLogins();

  @NotNull
  @SubTagList("logout")
  List<Logout> getLogouts();

  @NotNull
  @SubTagList("remember-me")
  List<RememberMe> getRememberMes();

  @NotNull
  SessionManagement getSessionManagement();
}
