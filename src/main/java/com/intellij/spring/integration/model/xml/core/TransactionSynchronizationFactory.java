/*
 * Element modelled as a DefaultTransactionSynchronizationFactory bean with before-commit,
 * after-commit and after-rollback children, each a SynchronizationAttributeGroupElement holding an
 * expression and a channel.
 */
package com.intellij.spring.integration.model.xml.core;

import com.intellij.spring.model.xml.DomSpringBean;
import com.intellij.spring.model.xml.RequiredBeanType;

import org.jetbrains.annotations.NotNull;

@RequiredBeanType(value = TransactionSynchronizationFactory.CLASS_NAME)
public interface TransactionSynchronizationFactory extends DomSpringBean, SpringIntegrationDomElement {
  String CLASS_NAME = "org.springframework.integration.transaction.DefaultTransactionSynchronizationFactory";

  /**
   * Single-child getters return an element object even when that child is absent from the XML.
   */
  @NotNull
  SynchronizationAttributeGroupElement getBeforeCommit();

  @NotNull
  SynchronizationAttributeGroupElement getAfterCommit();

  @NotNull
  SynchronizationAttributeGroupElement getAfterRollback();
}
