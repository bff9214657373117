package com.intellij.spring.model.jam.converters;

import com.intellij.jam.JamConverter;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.utils.SpringModelSearchers;
import com.intellij.spring.model.utils.SpringModelUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Resolves a bean name in the Spring model of the annotated element.
 */
public class SpringBeanReferenceJamConverter extends JamConverter<SpringBeanPointer<?>> {
  /**
   * The classes a referenced bean is expected to be of (for the inspections that check them); none when any bean
   * will do.
   */
  private final java.util.List<String> myRequiredClasses;

  public SpringBeanReferenceJamConverter() {
    myRequiredClasses = java.util.List.of();
  }

  public SpringBeanReferenceJamConverter(@NotNull String... requiredClasses) {
    myRequiredClasses = java.util.List.of(requiredClasses);
  }

  @NotNull
  public java.util.List<String> getRequiredClasses() {
    return myRequiredClasses;
  }

  @Override
  @Nullable
  public SpringBeanPointer<?> fromString(@Nullable String s, @NotNull JamStringAttributeElement<SpringBeanPointer<?>> context) {
    if (s == null || s.isBlank()) return null;
    return SpringModelSearchers.findBean(SpringModelUtils.getInstance().getSpringModel(context.getPsiElement()), s.trim());
  }
}
