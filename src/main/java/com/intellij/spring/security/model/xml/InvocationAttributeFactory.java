/*
 * Models an element, tagged with the SpringSecurity_3_0 model version, whose single ref attribute
 * resolves to a Spring bean pointer.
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
public interface InvocationAttributeFactory extends SpringSecurityDomElement {
  /**
   * Only beans of the prepost PrePostInvocationAttributeFactory type are accepted, since it is the
   * one type listed.
   */
  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.access.prepost.PrePostInvocationAttributeFactory")
  GenericAttributeValue<SpringBeanPointer> getRef();
}
