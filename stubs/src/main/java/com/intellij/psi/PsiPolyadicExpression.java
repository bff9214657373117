// Stand-in for the host IDE's PsiPolyadicExpression: an expression of operands joined by one operator.
package com.intellij.psi;

public interface PsiPolyadicExpression extends PsiExpression {
  PsiExpression[] getOperands();
}
