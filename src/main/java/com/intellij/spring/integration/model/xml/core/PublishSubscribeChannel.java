/*
 * Publish-subscribe channel element that adds, on top of SubscribersAttributeGroup and Channel, a
 * task executor and an error handler, each resolved to a bean of the named type, plus two boolean
 * flags.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface PublishSubscribeChannel extends SubscribersAttributeGroup, Channel {
  /**
   * Bean names are resolved through SpringBeanResolveConverter and limited to TaskExecutor beans,
   * just as the error handler is limited to ErrorHandler beans.
   */
  @NotNull
  @RequiredBeanType(value = "org.springframework.core.task.TaskExecutor")
  @Convert(value = SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getTaskExecutor();

  @NotNull
  @RequiredBeanType(value = "org.springframework.util.ErrorHandler")
  @Convert(value = SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getErrorHandler();

  @NotNull
  GenericAttributeValue<Boolean> getIgnoreFailures();

  @NotNull
  GenericAttributeValue<Boolean> getApplySequence();
}
