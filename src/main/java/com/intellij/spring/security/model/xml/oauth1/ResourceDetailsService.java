/*
 * Models an OAuth 1 resource-details-service element, typed as Spring's in-memory protected
 * resource details service, which owns a list of nested resource children.
 */
package com.intellij.spring.security.model.xml.oauth1;

import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.spring.model.xml.beans.Identified;
import com.intellij.util.xml.GenericAttributeValue;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("org.springframework.security.oauth.consumer.InMemoryProtectedResourceDetailsService")
public interface ResourceDetailsService extends SpringSecurityOAuth1DomElement, DomSpringBean, Identified {

  @NotNull
  GenericAttributeValue<String> getId();

  @NotNull
  List<Resource> getResources();

}
