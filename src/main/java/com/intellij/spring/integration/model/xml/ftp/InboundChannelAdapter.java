/*
 * Models the XML element of an FTP inbound adapter, with further attributes inherited from
 * BaseFtpAdapterType. Its getters bind attributes that select files (pattern, regex, filter), that
 * describe the local side (directory, auto-create, temporary suffix, name expression), and that
 * control deleting remote files and start-up.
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

@Presentation(typeName = "FTP Inbound Channel Adapter")
public interface InboundChannelAdapter extends SpringIntegrationFtpDomElement, BaseFtpAdapterType {

  /**
   * With value false and nonEmpty true, the attribute may be omitted, but when written it must not
   * be empty. The same rule holds for the separator and suffix below.
   */
  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getFilenamePattern();

  @NotNull
  GenericAttributeValue<String> getFilenameRegex();

  @RequiredBeanType("org.springframework.integration.file.filters.FileListFilter")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getFilter();

  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String > getRemoteFileSeparator();

  /**
   * Of the attributes declared here, only the local directory is strictly required.
   */
  @Required
  @NotNull
  GenericAttributeValue<String> getLocalDirectory();

  @NotNull
  GenericAttributeValue<Boolean> getAutoCreateLocalDirectory();

  @NotNull
  GenericAttributeValue<Boolean> getDeleteRemoteFiles();

  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();

  @RequiredBeanType("java.util.Comparator")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getComparator();

  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getTemporaryFileSuffix();

  @NotNull
  GenericAttributeValue<String> getLocalFilenameGeneratorExpression();

}
