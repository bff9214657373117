/*
 * Models the XML element of an inbound adapter that polls a directory, as an IntelliJ DOM
 * interface whose getters map to its attributes and to two structured children, a poller and a
 * locker. Bean-valued attributes go through SpringBeanResolveConverter, so editing resolves them
 * to beans and checks their type. Plain attributes are read as strings, booleans or integers.
 */
package com.intellij.spring.integration.model.xml.file;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.integration.model.xml.core.ChannelAdapterDomSpringBean;
import com.intellij.spring.integration.model.xml.core.Poller;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.GenericDomValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "File Inbound Channel Adapter")
public interface InboundChannelAdapter extends SpringIntegrationFileDomElement, ChannelAdapterDomSpringBean {

  /**
   * Marked required, so DOM checks report the element when this attribute is absent.
   */
  @Required
  @NotNull
  GenericAttributeValue<String> getDirectory();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("java.util.Comparator")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getComparator();

  /**
   * Either of the two listed types is accepted for the referenced filter bean.
   */
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType({"org.springframework.integration.file.entries.EntryListFilter", "org.springframework.integration.file.filters.FileListFilter"})
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getFilter();

  @NotNull
  GenericAttributeValue<String> getFilenamePattern();

  @NotNull
  GenericAttributeValue<String> getFilenameRegex();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.file.DirectoryScanner")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getScanner();

  @NotNull
  GenericAttributeValue<Boolean> getPreventDuplicates();

  @NotNull
  GenericAttributeValue<Boolean> getAutoStartup();

  @NotNull
  GenericAttributeValue<Boolean> getAutoCreateDirectory();

  @NotNull
  GenericAttributeValue<Integer> getQueueSize();

  @NotNull
  Poller getPoller();

  @NotNull
  Locker getLocker();

  /**
   * Read as the text value of a child element, while the locker above is a structured child with
   * its own interface.
   */
  @NotNull
  GenericDomValue<String> getNioLocker();

}
