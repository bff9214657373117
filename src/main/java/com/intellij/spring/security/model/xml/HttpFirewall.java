/*
 * Models an element that is itself a Spring bean, through DomSpringBean, and whose ref attribute
 * points at a firewall bean. It is labelled "HTTP Firewall" in the IDE.
 */
package com.intellij.spring.security.model.xml;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.spring.security.model.ModelVersion;
import com.intellij.spring.security.model.SpringSecurityVersion;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@ModelVersion(SpringSecurityVersion.SpringSecurity_2_0_6)
@Presentation(typeName = "HTTP Firewall")
public interface HttpFirewall extends SpringSecurityDomElement, DomSpringBean{
  @NotNull
  @RequiredBeanType({"org.springframework.security.firewall.HttpFirewall","org.springframework.security.web.firewall.HttpFirewall"})
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getRef();
}
