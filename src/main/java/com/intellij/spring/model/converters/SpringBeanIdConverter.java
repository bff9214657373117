/*
 * Gives a bean-naming value one soft reference over its whole text. The reference resolves to the
 * element that declares the bean of that name in the value's Spring model.
 */
package com.intellij.spring.model.converters;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiReferenceBase;
import com.intellij.spring.CommonSpringModel;
import com.intellij.spring.model.SpringBeanPointer;
import com.intellij.spring.model.utils.SpringModelSearchers;
import com.intellij.spring.model.utils.SpringModelUtils;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.CustomReferenceConverter;
import com.intellij.util.xml.GenericDomValue;

import org.jetbrains.annotations.NotNull;

/**
 * References the bean whose id (or name) the value's text is: the value names a bean defined elsewhere
 * in the Spring model.
 */
public class SpringBeanIdConverter implements CustomReferenceConverter<String> {
  @NotNull
  @Override
  public PsiReference[] createReferences(GenericDomValue<String> value, PsiElement element, ConvertContext context) {
    String name = value.getStringValue();
    // A null or blank value names no bean, so it gets no reference at all.
    if (name == null || name.isBlank()) return PsiReference.EMPTY_ARRAY;
    TextRange range = ElementManipulators.getValueTextRange(element);
    // The third argument makes the reference soft, so a name that finds no bean is not flagged as
    // an error.
    return new PsiReference[]{new PsiReferenceBase<PsiElement>(element, range, true) {
      @Override
      public PsiElement resolve() {
        CommonSpringModel model = SpringModelUtils.getInstance().getSpringModel(element);
        // The range covers the untrimmed text, so the name is trimmed here: " dataSource " looks
        // up dataSource.
        SpringBeanPointer<?> pointer = SpringModelSearchers.findBean(model, name.trim());
        return pointer == null ? null : pointer.getPsiElement();
      }
    }};
  }
}
