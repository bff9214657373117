// Stand-in for the host IDE's PsiLambdaExpression: a lambda with its parameters and body.
package com.intellij.psi;

public interface PsiLambdaExpression extends PsiExpression {
  PsiParameter[] getParameters();

  /** The body: a code block, or the expression of an expression lambda. */
  PsiElement getBody();
}
