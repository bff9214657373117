// Stand-in for the host IDE's PsiReturnStatement: a return statement with its value.
package com.intellij.psi;

public interface PsiReturnStatement extends PsiStatement {
  /** The returned expression; null for a plain {@code return;}. */
  PsiExpression getReturnValue();
}
