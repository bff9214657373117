package com.intellij.spring.core.analysis.jvm.highlighting.autowire;

import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.jam.qualifiers.SpringJamQualifier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * How an injection point names the bean it wants.
 */
public final class SpringUastInjectionPointsAutowiringChecker {
  private SpringUastInjectionPointsAutowiringChecker() {
  }

  /**
   * The name an injection point qualifies the bean with: the value of the bean's first qualifier that
   * has one, else the bean's name; null when the bean has neither.
   */
  @Nullable
  public static String getQualifierName(@NotNull SpringBeanPointer<?> pointer) {
    for (SpringJamQualifier qualifier : pointer.getSpringBean().getSpringQualifiers()) {
      String value = qualifier.getQualifierValue();
      if (value != null) return value;
    }
    return pointer.getName();
  }
}
