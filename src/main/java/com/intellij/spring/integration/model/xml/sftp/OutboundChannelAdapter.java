/*
 * Models the SFTP outbound channel adapter element on top of the base SFTP adapter type. It covers
 * expressions for the remote and temporary remote directory and a remote filename generator, given
 * either as a bean reference or as an expression. Flags for directory creation and temporary file
 * names, plus an order number, complete it. None of its own attributes is marked required.
 */
package com.intellij.spring.integration.model.xml.sftp;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "SFTP Outbound Channel Adapter")
public interface OutboundChannelAdapter extends BaseSftpAdapterType {

  @NotNull
  GenericAttributeValue<String> getRemoteDirectoryExpression();

  @NotNull
  GenericAttributeValue<String> getTemporaryRemoteDirectoryExpression();

  @NotNull
  @RequiredBeanType("org.springframework.integration.file.FileNameGenerator")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getRemoteFilenameGenerator();

  @NotNull
  GenericAttributeValue<String> getRemoteFilenameGeneratorExpression();

  @NotNull
  GenericAttributeValue<Boolean> getAutoCreateDirectory();

  @NotNull
  GenericAttributeValue<Integer> getOrder();

  @NotNull
  GenericAttributeValue<Boolean> getUseTemporaryFileName();
}
