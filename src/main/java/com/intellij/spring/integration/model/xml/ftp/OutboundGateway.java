/*
 * Models the XML element of an FTP outbound gateway. It takes a session factory from
 * BaseAdapterType and adds a command with options, an expression, request and reply channels, file
 * selection by filter, pattern or regex, a local directory, an order and a reply timeout.
 */
package com.intellij.spring.integration.model.xml.ftp;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType( undefined = true )
public interface OutboundGateway extends BaseAdapterType {

  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getCommand();

  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getCommandOptions();

  /**
   * The expression and the request channel are the two attributes this interface strictly
   * requires. The command and its options may be omitted but may not be written empty.
   */
  @Required
  @NotNull
  GenericAttributeValue<String> getExpression();

  @Required
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getRequestChannel();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getReplyChannel();

  @RequiredBeanType("org.springframework.integration.file.filters.FileListFilter")
  @Convert(SpringBeanResolveConverter.class)
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getFilter();

  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getFilenamePattern();

  @NotNull
  GenericAttributeValue<String> getFilenameRegex();

  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getLocalDirectory();

  @NotNull
  GenericAttributeValue<Boolean> getAutoCreateLocalDirectory();

  /**
   * Order and reply timeout are parsed as integers, so text that is not a number does not convert
   * to a value.
   */
  @NotNull
  GenericAttributeValue<Integer> getOrder();

  @NotNull
  GenericAttributeValue<Integer> getReplyTimeout();

}
