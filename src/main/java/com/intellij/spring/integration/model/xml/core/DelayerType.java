/*
 * Lists the delay settings: a required default delay, a header name, a scheduler, a message store
 * and a shutdown flag. It also has poller, transactional and advice-chain children.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;
import com.intellij.util.xml.Required;

import org.jetbrains.annotations.NotNull;

public interface DelayerType extends SpringIntegrationDomElement {

  @Required
  @NotNull
  GenericAttributeValue<Integer> getDefaultDelay();

  @NotNull
  GenericAttributeValue<String> getDelayHeaderName();

  /**
   * Two types are listed, so a bean that is either a ScheduledExecutorService or a TaskScheduler
   * is accepted.
   */
  @NotNull
  @RequiredBeanType(value = {"java.util.concurrent.ScheduledExecutorService", "org.springframework.scheduling.TaskScheduler"})
  @Convert(value = SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getScheduler();

  /**
   * Requires MessageStore, not the MessageGroupStore asked for by correlating handlers and claim
   * checks.
   */
  @NotNull
  @RequiredBeanType("org.springframework.integration.store.MessageStore")
  @Convert(value = SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getMessageStore();

  @NotNull
  GenericAttributeValue<Boolean> getWaitForTasksToCompleteOnShutdown();

  @NotNull
  BasePoller getPoller();

  @NotNull
  Transactional getTransactional();

  @NotNull
  AdviceChain getAdviceChain();
}
