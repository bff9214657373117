/*
 * Models an OAuth 1 consumer-details-service element as a DOM Spring bean typed as Spring's
 * ConsumerDetailsService, holding its nested consumer definitions as a child list.
 */
package com.intellij.spring.security.model.xml.oauth1;

import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.spring.model.xml.beans.Identified;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType("org.springframework.security.oauth.provider.ConsumerDetailsService")
public interface ConsumerDetailsService extends SpringSecurityOAuth1DomElement, DomSpringBean, Identified {

  @NotNull
  List<ConsumerDefinition> getConsumers();

}
