// Stand-in for the host IDE's PsiConstantEvaluationHelper: computes the value of a constant expression.
package com.intellij.psi;

public abstract class PsiConstantEvaluationHelper {
  public abstract Object computeConstantExpression(PsiElement expression);
}
