// Stand-in for the host IDE's UElement: the language-neutral (UAST) view of a PSI element.
package org.jetbrains.uast;

import com.intellij.psi.PsiElement;

public interface UElement {
  PsiElement getSourcePsi();

  PsiElement getJavaPsi();

  UElement getUastParent();
}
