// Stand-in for the host IDE's PsiReferenceExpression: a Java expression naming a variable, possibly qualified.
package com.intellij.psi;

public interface PsiReferenceExpression extends PsiExpression, PsiJavaCodeReferenceElement {
  /** The expression before the dot ({@code a} in {@code a.b}); null when the name stands alone. */
  PsiExpression getQualifierExpression();
}
