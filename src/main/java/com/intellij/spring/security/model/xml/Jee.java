/*
 * Models an element, tagged with the SpringSecurity_3_1 model version, that pairs a required list
 * of mappable roles with an optional reference to a user details service bean.
 */
package com.intellij.spring.security.model.xml;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.spring.security.model.ModelVersion;
import com.intellij.spring.security.model.SpringSecurityVersion;
import com.intellij.spring.security.model.xml.converters.SpringSecurityRolesConverter;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@ModelVersion(SpringSecurityVersion.SpringSecurity_3_1)
public interface Jee extends SpringSecurityDomElement {

  @NotNull
  @Required
  @Convert(SpringSecurityRolesConverter.class)
  GenericAttributeValue<List<String>> getMappableRoles();

  /**
   * Either UserDetailsService package is accepted, so the reference resolves against beans of both
   * type names.
   */
  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType({
    "org.springframework.security.core.userdetails.UserDetailsService",
    "org.springframework.security.userdetails.UserDetailsService"
  })
  GenericAttributeValue<SpringBeanPointer> getUserServiceRef();

}
