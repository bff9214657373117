// Stand-in for the host IDE's ResolvingConverter: a DOM converter that also offers the values to choose from.
package com.intellij.util.xml;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.psi.PsiElement;

import java.util.Collection;

public abstract class ResolvingConverter<T> extends Converter<T> {
  public abstract Collection<? extends T> getVariants(ConvertContext context);

  /** The PSI element a resolved value stands for: the value itself when it is one, the tag of a DOM element. */
  public PsiElement getPsiElement(T resolvedValue) {
    if (resolvedValue instanceof PsiElement element) return element;
    if (resolvedValue instanceof DomElement domElement) return domElement.getXmlElement();
    return null;
  }

  /** The fixes offered for a value that resolves to nothing: none unless the converter offers some. */
  public LocalQuickFix[] getQuickFixes(ConvertContext context) {
    return LocalQuickFix.EMPTY_ARRAY;
  }
}
