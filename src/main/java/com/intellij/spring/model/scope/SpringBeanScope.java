/*
 * Wraps a scope name; record equality compares that name, and toString returns it bare, e.g.
 * "singleton".
 */
package com.intellij.spring.model.scope;

import org.jetbrains.annotations.NotNull;

/**
 * The scope a bean lives in.
 */
public record SpringBeanScope(@NotNull String value) {
  public static final SpringBeanScope SINGLETON_SCOPE = new SpringBeanScope("singleton");
  public static final SpringBeanScope PROTOTYPE_SCOPE = new SpringBeanScope("prototype");

  @Override
  public String toString() {
    return value;
  }
}
