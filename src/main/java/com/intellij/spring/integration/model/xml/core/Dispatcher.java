/*
 * Models a channel dispatcher. It takes its subscriber attributes from SubscribersAttributeGroup
 * and adds load-balancer and failover values converted to their own types, plus an executor bean.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface Dispatcher extends SubscribersAttributeGroup, SpringIntegrationDomElement {

  @NotNull
  GenericAttributeValue<LoadBalancer> getLoadBalancer();

  @NotNull
  GenericAttributeValue<FailoverType> getFailover();

  /**
   * Only beans of TaskExecutor type are accepted for the executor reference.
   */
  @NotNull
  @RequiredBeanType("org.springframework.core.task.TaskExecutor")
  @Convert(value = SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getTaskExecutor();
}
