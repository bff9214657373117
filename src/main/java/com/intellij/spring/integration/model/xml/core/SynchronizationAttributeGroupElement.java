/*
 * Holds an expression string and a channel reference resolved to a MessageChannel bean.
 * TransactionSynchronizationFactory uses it for its before-commit, after-commit and after-rollback
 * children.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringBeanResolveConverter;
import com.intellij.spring.model.xml.RequiredBeanType;
import com.intellij.util.xml.Convert;
import com.intellij.util.xml.GenericAttributeValue;

import org.jetbrains.annotations.NotNull;

public interface SynchronizationAttributeGroupElement extends SpringIntegrationDomElement {

  @NotNull
  GenericAttributeValue<String> getExpression();

  @Convert(SpringBeanResolveConverter.class)
  @RequiredBeanType(value = "org.springframework.integration.MessageChannel")
  @NotNull
  GenericAttributeValue<SpringBeanPointer> getChannel();
}
