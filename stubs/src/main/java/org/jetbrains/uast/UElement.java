// Stand-in for the host IDE's UElement: the language-neutral (UAST) view of a PSI element.
package org.jetbrains.uast;

import com.intellij.psi.PsiElement;

public interface UElement {
  PsiElement getSourcePsi();

  PsiElement getJavaPsi();

  UElement getUastParent();

  /** The language of the element's source. */
  default com.intellij.lang.Language getLang() {
    PsiElement psi = getSourcePsi() != null ? getSourcePsi() : getJavaPsi();
    return psi == null ? com.intellij.lang.Language.ANY : psi.getLanguage();
  }

  /**
   * Lets the visitor visit this element and then, unless it answered true, the UAST views of the PSI
   * below it, in source order.
   */
  default void accept(org.jetbrains.uast.visitor.UastVisitor visitor) {
    if (!JavaUastConverter.visit(this, visitor)) {
      PsiElement psi = getSourcePsi() != null ? getSourcePsi() : getJavaPsi();
      if (psi != null) {
        for (PsiElement child : psi.getChildren()) JavaUastConverter.acceptBelow(child, visitor);
      }
    }
    visitor.afterVisitElement(this);
  }
}
