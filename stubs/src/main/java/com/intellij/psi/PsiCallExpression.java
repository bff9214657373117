// Stand-in for the host IDE's PsiCallExpression: a call that is an expression (a method call or a new expression).
package com.intellij.psi;

public interface PsiCallExpression extends PsiCall, PsiExpression {
}
