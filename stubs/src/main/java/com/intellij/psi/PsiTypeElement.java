// Stand-in for the host IDE's PsiTypeElement: a type written in the source.
package com.intellij.psi;

public interface PsiTypeElement extends PsiElement {
  PsiType getType();
}
