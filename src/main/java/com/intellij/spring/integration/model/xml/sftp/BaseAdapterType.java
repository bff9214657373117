/*
 * Shared attribute set for SFTP adapter elements. It holds a required session factory reference
 * that must resolve to a bean of the SFTP session factory type, two optional string attributes and
 * two boolean flags. The outbound gateway builds on it.
 */
package com.intellij.spring.integration.model.xml.sftp;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

public interface BaseAdapterType extends SpringIntegrationSftpDomElement {

  @Required
  @NotNull
  @RequiredBeanType("org.springframework.integration.sftp.session.DefaultSftpSessionFactory")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getSessionFactory();

  /**
   * Optional, but a value that is written may not be empty. The separator below follows the same
   * rule.
   */
  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getTemporaryFileSuffix();

  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getRemoteFileSeparator();

  @NotNull
  GenericAttributeValue<Boolean> getCacheSessions();

  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();
}
