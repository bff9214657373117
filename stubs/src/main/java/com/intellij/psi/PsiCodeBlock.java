// Stand-in for the host IDE's PsiCodeBlock: the statements between braces (a method body, a lambda body).
package com.intellij.psi;

public interface PsiCodeBlock extends PsiElement {
  PsiStatement[] getStatements();
}
