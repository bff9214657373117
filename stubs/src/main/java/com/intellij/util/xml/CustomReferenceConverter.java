// Stand-in for the host IDE's CustomReferenceConverter: a DOM converter that gives the references of a value's text.
package com.intellij.util.xml;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;

public interface CustomReferenceConverter<T> {
  PsiReference[] createReferences(GenericDomValue<T> value, PsiElement element, ConvertContext context);
}
