// Stand-in for the host IDE's PsiExpressionList: the arguments of a Java call.
package com.intellij.psi;

public interface PsiExpressionList extends PsiElement {
  PsiExpression[] getExpressions();
}
