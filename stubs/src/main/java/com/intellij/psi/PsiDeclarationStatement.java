// Stand-in for the host IDE's PsiDeclarationStatement: a statement that declares local variables.
package com.intellij.psi;

public interface PsiDeclarationStatement extends PsiStatement {
  PsiElement[] getDeclaredElements();
}
