// Stand-in for the host IDE's PsiNamedElement: a PSI element with a name.
package com.intellij.psi;

public interface PsiNamedElement extends PsiElement {
  String getName();
}
