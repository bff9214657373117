/*
 * Paired transaction synchronization attributes: for success and for failure, an expression string
 * and a result channel resolved to a MessageChannel bean, plus an integer send timeout.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

/**
 * It extends no other interface, so it only adds these getters to whichever element type
 * implements it.
 */
public interface TransactionSyncAttributeGroup {
  @NotNull
  GenericAttributeValue<String> getOnSuccessExpression();

  @NotNull
  @Convert(value = SpringBeanResolveConverter.class)
  @RequiredBeanType(value = "org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getOnSuccessResultChannel();

  @NotNull
  GenericAttributeValue<String> getOnFailureExpression();

  @NotNull
  @Convert(value = SpringBeanResolveConverter.class)
  @RequiredBeanType(value = "org.springframework.integration.MessageChannel")
  GenericAttributeValue<SpringBeanPointer> getOnFailureResultChannel();

  @NotNull
  GenericAttributeValue<Integer> getSendTimeout();
}
