/*
 * Models the XML element of an FTP outbound adapter, inheriting from BaseFtpAdapterType. It adds
 * where and under what name files go on the remote side, temporary names and directories,
 * start-up, and an order value read as plain text.
 */
package com.intellij.spring.integration.model.xml.ftp;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "FTP Outbound Channel Adapter")
public interface OutboundChannelAdapter extends BaseFtpAdapterType {

  @NotNull
  GenericAttributeValue<String> getRemoteDirectoryExpression();

  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getRemoteFileSeparator();

  /**
   * A remote name can come from a referenced bean of the file name generator type or from the
   * expression attribute below. Both are declared and neither is required.
   */
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.file.FileNameGenerator")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getRemoteFilenameGenerator();

  @NotNull
  GenericAttributeValue<String> getRemoteFilenameGeneratorExpression();

  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();

  @NotNull
  GenericAttributeValue<Boolean> getAutoCreateDirectory();

  /**
   * Optional, but it must not be empty when given.
   */
  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getTemporaryFileSuffix();

  @NotNull
  GenericAttributeValue<String> getOrder();

  @NotNull
  GenericAttributeValue<String> getTemporaryRemoteDirectoryExpression();

  @NotNull
  GenericAttributeValue<Boolean> getUseTemporaryFileName();

}
