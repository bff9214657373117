/*
 * Models an OAuth 2 resource-server element as a DOM bean typed as a servlet Filter. Its token
 * services reference resolves to a SpringBeanPointer, while the resource id and serialization
 * service are raw strings.
 */
package com.intellij.spring.security.model.xml.oauth2;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.spring.model.xml.beans.Identified;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("javax.servlet.Filter")
public interface ResourceServer extends SpringSecurityOAuth2DomElement, DomSpringBean, Identified {

  @NotNull
  GenericAttributeValue<String> getResourceId();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.security.oauth2.provider.token.ResourceServerTokenServices")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getTokenServicesRef();

  /**
   * A raw string with no converter, so it is never resolved to a bean.
   */
  @NotNull
  GenericAttributeValue<String> getSerializationServiceRef();

  /**
   * The id is optional, but an explicit empty value is flagged.
   */
  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getId();

}
