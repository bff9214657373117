// Stand-in for the host IDE's UIdentifier: the UAST view of a name identifier (the anchor of a declaration).
package org.jetbrains.uast;

import com.intellij.psi.PsiElement;

public class UIdentifier implements UElement {
  private final PsiElement mySourcePsi;
  private final UElement myUastParent;

  public UIdentifier(PsiElement sourcePsi, UElement uastParent) {
    mySourcePsi = sourcePsi;
    myUastParent = uastParent;
  }

  @Override
  public PsiElement getSourcePsi() {
    return mySourcePsi;
  }

  @Override
  public PsiElement getJavaPsi() {
    return null;
  }

  @Override
  public UElement getUastParent() {
    return myUastParent;
  }

  public String getName() {
    return mySourcePsi == null ? "<error>" : mySourcePsi.getText();
  }
}
