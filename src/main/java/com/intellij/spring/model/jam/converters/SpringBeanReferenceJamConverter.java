package com.intellij.spring.model.jam.converters;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.jam.JamSimpleReferenceConverter;
import com.intellij.jam.JamStringAttributeElement;
import com.intellij.psi.PsiElement;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.converters.SpringConverterUtil;
import com.intellij.spring.model.utils.SpringModelSearchers;
import com.intellij.spring.model.utils.SpringModelUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Resolves a bean name in the Spring model of the annotated element: the attribute's reference resolves to the bean's
 * element and offers the model's beans.
 */
public class SpringBeanReferenceJamConverter extends JamSimpleReferenceConverter<SpringBeanPointer<?>> {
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

  @Override
  protected PsiElement getPsiElementFor(@NotNull SpringBeanPointer<?> target) {
    return target.getPsiElement();
  }

  @Override
  protected LookupElement createLookupElementFor(@NotNull SpringBeanPointer<?> target) {
    LookupElement element = SpringConverterUtil.createCompletionVariant(target);
    return element != null ? element : super.createLookupElementFor(target);
  }

  @Override
  public java.util.Collection<SpringBeanPointer<?>> getVariants(@NotNull JamStringAttributeElement<SpringBeanPointer<?>> context) {
    return SpringModelUtils.getInstance().getSpringModel(context.getPsiElement()).getAllCommonBeans();
  }
}
