/*
 * Describes a Spring Security namespace element as a DOM interface with two bean-reference
 * attributes, each turned from attribute text into a bean pointer by SpringBeanResolveConverter.
 * The element is tagged with the SpringSecurity_3_0 model version.
 */
package com.intellij.spring.security.model.xml;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.spring.security.model.ModelVersion;
import com.intellij.spring.security.model.SpringSecurityVersion;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@ModelVersion(SpringSecurityVersion.SpringSecurity_3_0)
public interface HttpBasic extends SpringSecurityDomElement {
  @NotNull
  @RequiredBeanType("org.springframework.security.authentication.AuthenticationDetailsSource")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getAuthenticationDetailsSourceRef();

  /**
   * The entry point type is listed under three package names, so a bean implementing any one of
   * them is accepted as a match.
   */
  @NotNull
  @RequiredBeanType({
    "org.springframework.security.web.AuthenticationEntryPoint",
    "org.springframework.security.ui.webapp.AuthenticationEntryPoint",
    "org.springframework.security.ui.AuthenticationEntryPoint"
  })
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getEntryPointRef();
}
