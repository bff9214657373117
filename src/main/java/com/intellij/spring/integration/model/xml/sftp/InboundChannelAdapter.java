/*
 * Models the SFTP inbound channel adapter element on top of the base SFTP adapter type. Remote
 * files are picked by a filter bean reference, a filename pattern or a filename regex. A local
 * directory with its creation and deletion flags, a comparator bean and a nested poller round out
 * the element. Bean-valued attributes resolve only to beans of the type named beside them.
 */
package com.intellij.spring.integration.model.xml.sftp;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.Poller;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "SFTP Inbound Channel Adapter")
public interface InboundChannelAdapter extends BaseSftpAdapterType {

  @NotNull
  @RequiredBeanType("org.springframework.integration.file.filters.FileListFilter")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getFilter();

  /**
   * Optional, but a written value may not be empty; the regex below works the same way.
   */
  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getFilenamePattern();

  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getFilenameRegex();

  /**
   * Required, so an adapter without a local directory is flagged. The local filename generator
   * expression is optional.
   */
  @Required
  @NotNull
  GenericAttributeValue<String> getLocalDirectory();

  @NotNull
  GenericAttributeValue<Boolean> getAutoCreateLocalDirectory();

  @NotNull
  GenericAttributeValue<Boolean> getDeleteRemoteFiles();

  @NotNull
  @RequiredBeanType("java.util.Comparator")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getComparator();

  @Required(false)
  @NotNull
  GenericAttributeValue<String> getLocalFilenameGeneratorExpression();

  /**
   * The poller is a child element, and the DOM getter returns its model even when the element is
   * absent.
   */
  @NotNull
  Poller getPoller();
}
