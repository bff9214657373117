// Stand-in for the host IDE's PsiNameIdentifierOwner: a named element whose name is an identifier in its text.
package com.intellij.psi;

public interface PsiNameIdentifierOwner extends PsiNamedElement {
  PsiElement getNameIdentifier();

  /** The element that identifies this one in its text (where problems about it are shown): its name identifier. */
  default PsiElement getIdentifyingElement() {
    return getNameIdentifier();
  }
}
