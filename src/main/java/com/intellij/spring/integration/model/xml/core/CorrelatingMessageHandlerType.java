/*
 * Collects the attributes shared by handlers that correlate messages and release groups of them.
 * For both correlation and release there are three options: a bean reference, a method converted
 * against code, and an expression. A discard channel, a group store and a partial-result flag
 * follow. No rule here forces a choice between the three forms; each attribute is read on its own.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.psi.PsiMethod;
import com.intellij.spring.integration.converters.CorrelationStrategyMethodConverter;
import com.intellij.spring.integration.converters.ReleaseStrategyMethodConverter;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface CorrelatingMessageHandlerType extends InnerEndpointDefinitionAware {

  @NotNull
  @Convert(value = SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getReleaseStrategy();

  /**
   * ReleaseStrategyMethodConverter turns the name into a PsiMethod, and getValue() is null when no
   * method is found.
   */
  @NotNull
  @Convert(value = ReleaseStrategyMethodConverter.class)
  GenericAttributeValue<PsiMethod> getReleaseStrategyMethod();

  @NotNull
  GenericAttributeValue<String> getReleaseStrategyExpression();

  @NotNull
  @Convert(value = SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getCorrelationStrategy();

  /**
   * Works like the release-strategy method, but goes through CorrelationStrategyMethodConverter
   * instead.
   */
  @NotNull
  @Convert(value = CorrelationStrategyMethodConverter.class)
  GenericAttributeValue<PsiMethod> getCorrelationStrategyMethod();

  @NotNull
  GenericAttributeValue<String> getCorrelationStrategyExpression();

  @NotNull
  @RequiredBeanType("org.springframework.integration.MessageChannel")
  @Convert(value = SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getDiscardChannel();

  /**
   * Requires a MessageGroupStore, while DelayerType asks for the plainer MessageStore.
   */
  @NotNull
  @RequiredBeanType("org.springframework.integration.store.MessageGroupStore")
  @Convert(value = SpringBeanResolveConverter.class)
  GenericAttributeValue<SpringBeanPointer> getMessageStore();

  /**
   * The Boolean value is null when the attribute is missing.
   */
  @NotNull
  GenericAttributeValue<Boolean> getSendPartialResultOnExpiry();
}
