/*
 * Shared base for FTP elements that need a session factory; the gateway in this package extends
 * it. Its attribute resolves to a Spring bean checked against the FTP session factory type.
 */
package com.intellij.spring.integration.model.xml.ftp;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface BaseAdapterType extends SpringIntegrationFtpDomElement {

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.ftp.session.AbstractFtpSessionFactory")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getSessionFactory();

}
