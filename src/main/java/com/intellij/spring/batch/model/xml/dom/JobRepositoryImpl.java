/*
 * Implements the job repository DOM bean, filling in its name when the element gives none.
 */
package com.intellij.spring.batch.model.xml.dom;

import com.intellij.spring.model.xml.DomSpringBeanImpl;

import org.jetbrains.annotations.Nullable;

public abstract class JobRepositoryImpl extends DomSpringBeanImpl implements JobRepository {
  @Override
  @Nullable
  public String getBeanName() {
    final String name = super.getBeanName();
    // A null name from the superclass falls back to the interface's DEFAULT_NAME.
    return name != null ? name : DEFAULT_NAME;
  }
}
