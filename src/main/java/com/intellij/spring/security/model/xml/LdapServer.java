/*
 * Models an LDAP server element that defines an LdapContextSource bean, shown as "Ldap Server".
 * Its attributes hold connection and LDIF settings.
 */
package com.intellij.spring.security.model.xml;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.values.converters.resources.ResourceValueConverter;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Referencing;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("org.springframework.ldap.core.support.LdapContextSource")
@Presentation(typeName = "Ldap Server")
public interface LdapServer extends DomSpringBean, SpringSecurityDomElement{

  /**
   * The url may be left out, but an empty value is reported.
   */
  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getUrl();

  /**
   * The value is read as an Integer, so text that is not a number fails to convert.
   */
  @NotNull
  GenericAttributeValue<Integer> getPort();

  @NotNull
  GenericAttributeValue<String> getManagerDn();

  @NotNull
  GenericAttributeValue<String> getManagerPassword();

  /**
   * The LDIF value is treated as a resource reference. Being soft, a path that does not resolve is
   * not marked as an error.
   */
  @NotNull
  @Referencing(value = ResourceValueConverter.class, soft = true)
  GenericAttributeValue<String> getLdif();
  
  @NotNull
  GenericAttributeValue<String> getRoot();
}
