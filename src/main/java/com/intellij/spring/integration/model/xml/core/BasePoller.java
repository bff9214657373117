/*
 * Poller settings shared by polling elements. Scheduling can be written as a fixed delay, a fixed
 * rate, cron text, a Trigger bean reference, or interval and cron trigger children, alongside a
 * time unit attribute. It also carries receive and send timeouts, a per-poll message limit, a task
 * executor, transactional and advice-chain children, an error channel and a synchronized flag.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface BasePoller extends SpringIntegrationDomElement {

  @NotNull
  GenericAttributeValue<Integer> getFixedDelay();

  /**
   * References a PollerMetadata bean by name, resolved to a pointer and checked against that type.
   */
  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.scheduling.PollerMetadata")
  GenericAttributeValue<SpringBeanPointer> getRef();

  @NotNull
  GenericAttributeValue<Integer> getFixedRate();

  @NotNull
  GenericAttributeValue<TimeUnit> getTimeUnit();


  @NotNull
  GenericAttributeValue<String> getCron();

  @NotNull
  @RequiredBeanType("org.springframework.scheduling.Trigger")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getTrigger();

  @NotNull
  GenericAttributeValue<Integer> getReceiveTimeout();

  @NotNull
  GenericAttributeValue<Integer> getSendTimeout();

  /**
   * Read as an Integer, so a non-numeric entry does not convert to a number.
   */
  @NotNull
  GenericAttributeValue<Integer> getMaxMessagesPerPoll();


  @NotNull
  @RequiredBeanType("org.springframework.core.task.TaskExecutor")
  @Convert(SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getTaskExecutor();


  @NotNull
  IntervalTrigger getIntervalTrigger();

  @NotNull
  CronTrigger getCronTrigger();

  @NotNull
  Transactional getTransactional();

  @NotNull
  AdviceChain getAdviceChain();

  @NotNull
  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getErrorChannel();

  @NotNull GenericAttributeValue<Boolean> getSynchronized();

}
