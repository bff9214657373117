// Stand-in for the host IDE's PsiReference: a reference from a range of an element's text to its target.
package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

public interface PsiReference {
  PsiReference[] EMPTY_ARRAY = new PsiReference[0];

  PsiElement getElement();

  TextRange getRangeInElement();

  PsiElement resolve();

  String getCanonicalText();

  default Object[] getVariants() {
    return new Object[0];
  }

  boolean isSoft();

  default TextRange getAbsoluteRange() {
    return getRangeInElement().shiftRight(getElement().getTextRange().getStartOffset());
  }

  /** Renames the reference's text; references that cannot rename refuse. */
  default PsiElement handleElementRename(String newElementName) throws com.intellij.util.IncorrectOperationException {
    throw new com.intellij.util.IncorrectOperationException("Cannot rename the reference " + this);
  }

  default PsiElement bindToElement(PsiElement element) throws com.intellij.util.IncorrectOperationException {
    throw new com.intellij.util.IncorrectOperationException("Cannot bind the reference " + this);
  }

  default boolean isReferenceTo(PsiElement element) {
    PsiElement target = resolve();
    return target != null && element != null && element.getManager() != null
           ? element.getManager().areElementsEquivalent(target, element) : target != null && target.equals(element);
  }
}
