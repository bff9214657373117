/*
 * Gathers the LDAP attributes shared by LDAP-based elements: a context source reference, user and
 * group search settings, role mapping and user details options. Sub-interfaces such as the LDAP
 * user service inherit these getters and add their own attributes.
 */
package com.intellij.spring.security.model.xml;

import com.intellij.psi.impl.beanProperties.BeanProperty;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.spring.security.model.ModelVersion;
import com.intellij.spring.security.model.SpringSecurityVersion;
import com.intellij.spring.security.model.xml.converters.LdapRolePrefixConverter;
import com.intellij.spring.security.model.xml.converters.SaltSourceUserPropertyConverter;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

public interface LdapCommonElement extends SpringSecurityDomElement {

  @NotNull
  @RequiredBeanType("org.springframework.ldap.core.support.LdapContextSource")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getServerRef();

  @NotNull
  GenericAttributeValue<String> getUserSearchFilter();

  @NotNull
  GenericAttributeValue<String> getUserSearchBase();

  /**
   * The attribute may be omitted, but if it is written it must not be empty.
   */
  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getGroupSearchFilter();

  @NotNull
  GenericAttributeValue<String> getGroupSearchBase();

  /**
   * The converter resolves the value to a BeanProperty. Because it is soft, a value it cannot
   * resolve is not flagged as an error.
   */
  @NotNull
  @Required(value = false, nonEmpty = true)
  @Convert(value = SaltSourceUserPropertyConverter.class, soft = true)
  GenericAttributeValue<BeanProperty> getGroupRoleAttribute();

  /**
   * Optional but non-empty when present. LdapRolePrefixConverter handles the prefix text.
   */
  @NotNull
  @Required(value = false, nonEmpty = true)
  @Convert(LdapRolePrefixConverter.class)
  GenericAttributeValue<String> getRolePrefix();

  /**
   * The raw attribute value is exposed as the UserDetailsClass type.
   */
  @NotNull
  GenericAttributeValue<UserDetailsClass> getUserDetailsClass();

  /**
   * This attribute alone carries its own SpringSecurity_3_0 version tag, separate from the other
   * attributes in this interface.
   */
  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.ldap.userdetails.UserDetailsContextMapper")
  @ModelVersion(SpringSecurityVersion.SpringSecurity_3_0)
  GenericAttributeValue<SpringBeanPointer> getUserContextMapperRef();
}
