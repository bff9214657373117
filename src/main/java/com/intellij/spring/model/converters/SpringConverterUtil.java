package com.intellij.spring.model.converters;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.spring.model.SpringBeanPointer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helpers of the converters of bean references.
 */
public final class SpringConverterUtil {
  private SpringConverterUtil() {
  }

  /** The completion variant of a bean: its name, standing for the bean; null for a bean without a name. */
  @Nullable
  public static LookupElement createCompletionVariant(@NotNull SpringBeanPointer<?> pointer) {
    String name = pointer.getName();
    if (name == null || name.isEmpty()) return null;
    return LookupElementBuilder.create(pointer, name);
  }
}
