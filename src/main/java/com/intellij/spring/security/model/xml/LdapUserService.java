/*
 * Models an LDAP user service element that defines an LdapUserDetailsService bean. It inherits the
 * shared LDAP attributes from LdapCommonElement and adds a cache reference.
 */
package com.intellij.spring.security.model.xml;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("org.springframework.security.ldap.userdetails.LdapUserDetailsService")
@Presentation(typeName = "Ldap User Service")
public interface LdapUserService extends LdapCommonElement, DomSpringBean{

  /**
   * The cache reference accepts beans implementing UserCache from either of the two listed
   * packages.
   */
  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType({"org.springframework.security.providers.dao.UserCache",
                      "org.springframework.security.core.userdetails.UserCache"})
  GenericAttributeValue<SpringBeanPointer> getCacheRef();
}
