/*
 * Describes the element that secures message channels as an IntelliJ DOM model. Two attributes
 * hold bean names that resolve to an authentication manager and an access decision manager. The
 * access policy children sit below them. The element also joins the endpoint bean model through
 * EndpointDomBean.
 */
package com.intellij.spring.integration.model.xml.security;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.EndpointDomBean;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
@Presentation(typeName = "Secured Channels")
public interface SecuredChannels extends SpringIntegrationSecurityDomElement,
                                         EndpointDomBean {

  /**
   * The converter turns the attribute text into a bean reference, chosen only from beans of the
   * named type.
   */
  @RequiredBeanType("org.springframework.security.authentication.AuthenticationManager")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getAuthenticationManager();

  @RequiredBeanType("org.springframework.security.access.AccessDecisionManager")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getAccessDecisionManager();

  /**
   * Marked required, so the element is expected to hold access policy children.
   */
  @Required
  @NotNull
  List<AccessPolicy> getAccessPolicies();

}
