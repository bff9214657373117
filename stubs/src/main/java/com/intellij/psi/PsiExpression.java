// Stand-in for the host IDE's PsiExpression: a Java expression.
package com.intellij.psi;

public interface PsiExpression extends PsiAnnotationMemberValue {
  PsiType getType();
}
