// Stand-in for the host IDE's PsiMethodCallExpression: a Java method call with its method reference.
package com.intellij.psi;

public interface PsiMethodCallExpression extends PsiCallExpression {
  PsiReferenceExpression getMethodExpression();
}
