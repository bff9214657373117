// Stand-in for the host IDE's PsiCall: a Java method or constructor call with its argument list.
package com.intellij.psi;

public interface PsiCall extends PsiElement {
  PsiExpressionList getArgumentList();

  PsiMethod resolveMethod();
}
