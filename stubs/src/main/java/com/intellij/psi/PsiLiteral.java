// Stand-in for the host IDE's PsiLiteral: a literal with its value.
package com.intellij.psi;

public interface PsiLiteral extends PsiElement {
  Object getValue();
}
