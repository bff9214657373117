// Stand-in for the host IDE's PsiExpressionStatement: an expression used as a statement (a call, an assignment).
package com.intellij.psi;

public interface PsiExpressionStatement extends PsiStatement {
  PsiExpression getExpression();
}
