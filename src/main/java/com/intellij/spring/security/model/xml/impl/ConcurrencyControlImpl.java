/*
 * Names a concurrency-control bean by the raw text of its session registry alias attribute, so it
 * has no name without one.
 */
package com.intellij.spring.security.model.xml.impl;

import com.intellij.spring.model.xml.DomSpringBeanImpl;
import com.intellij.spring.security.model.xml.ConcurrencyControl;

import org.jetbrains.annotations.Nullable;

public abstract class ConcurrencyControlImpl extends DomSpringBeanImpl implements ConcurrencyControl {
  @Override
  @Nullable
  public String getBeanName() {
    return getSessionRegistryAlias().getRawText();
  }
}
