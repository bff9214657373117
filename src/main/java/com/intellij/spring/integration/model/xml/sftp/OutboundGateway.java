/*
 * Models the SFTP outbound gateway element. It extends the base adapter type, so the required
 * session factory reference comes with it. Its own attributes cover a command and its options, a
 * required expression, request and reply channel references and remote file selection by filter
 * bean, pattern or regex. A local directory, an order and a reply timeout complete the set, and a
 * request handler advice chain is a child element.
 */
package com.intellij.spring.integration.model.xml.sftp;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(undefined = true)
public interface OutboundGateway extends BaseAdapterType {

  /**
   * Optional, but a written value may not be empty. The options, pattern, regex and local
   * directory attributes below use the same rule.
   */
  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getCommand();

  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getCommandOptions();

  @NotNull
  @Required
  GenericAttributeValue<String> getExpression();

  /**
   * Both channel attributes resolve only to message channel beans.
   */
  @NotNull
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getRequestChannel();

  @NotNull
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getReplyChannel();

  @NotNull
  @RequiredBeanType("org.springframework.integration.file.filters.FileListFilter")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getFilter();

  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getFilenamePattern();

  @Required(value = false, nonEmpty = true)
  @NotNull
  GenericAttributeValue<String> getFilenameRegex();

  @NotNull
  @Required(value = false, nonEmpty = true)
  GenericAttributeValue<String> getLocalDirectory();

  @NotNull
  GenericAttributeValue<Boolean> getAutoCreateLocalDirectory();

  @NotNull
  GenericAttributeValue<Integer> getOrder();

  @NotNull
  RequestHandlerAdviceChain getRequestHandlerAdviceChain();

  @NotNull
  GenericAttributeValue<Integer> getReplyTimeout();

}
