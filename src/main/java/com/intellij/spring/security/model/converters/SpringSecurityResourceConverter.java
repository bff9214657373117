package com.intellij.spring.security.model.converters;

import com.intellij.psi.ElementManipulators;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.impl.source.resolve.reference.impl.providers.FileReferenceSet;
import com.intellij.util.xml.ConvertContext;
import com.intellij.util.xml.CustomReferenceConverter;
import com.intellij.util.xml.GenericDomValue;

import org.jetbrains.annotations.NotNull;

/**
 * A page or resource path written in a security element (e.g. a failure page): references to its path segments.
 * Parameters after {@code ?} are not part of the path.
 */
public class SpringSecurityResourceConverter implements CustomReferenceConverter<String> {
  @Override
  public PsiReference @NotNull [] createReferences(GenericDomValue<String> value, PsiElement element, ConvertContext context) {
    String text = value.getStringValue();
    if (text == null || text.isEmpty() || element == null) return PsiReference.EMPTY_ARRAY;
    int query = text.indexOf('?');
    String path = query >= 0 ? text.substring(0, query) : text;
    int offset = ElementManipulators.getValueTextRange(element).getStartOffset();
    return new FileReferenceSet(path, element, offset, null, true).getAllReferences();
  }
}
