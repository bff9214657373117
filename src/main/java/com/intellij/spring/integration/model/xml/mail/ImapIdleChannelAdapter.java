/*
 * Models the IMAP idle channel adapter, extending the shared inbound mail adapter with three bean
 * references, each checked against a fixed type, and a transactional sub-element.
 */
package com.intellij.spring.integration.model.xml.mail;

import com.intellij.ide.presentation.Presentation;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

@Presentation(typeName = "IMAP Idle Channel Adapter")
public interface ImapIdleChannelAdapter extends InboundMailAdapter  {
  /**
   * Resolved by name to a Spring bean; the converter together with RequiredBeanType makes the IDE
   * report beans that are not a TaskExecutor.
   */
  @NotNull
  @RequiredBeanType("org.springframework.core.task.TaskExecutor")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getTaskExecutor();
  
  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getErrorChannel();
  
  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.mail.SearchTermStrategy")
  GenericAttributeValue<SpringBeanPointer> getSearchTermStrategy();
  
  @NotNull
  Transactional getTransactional();
}
