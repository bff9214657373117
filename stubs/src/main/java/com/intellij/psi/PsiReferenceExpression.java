// Stand-in for the host IDE's PsiReferenceExpression: a Java expression naming a variable, possibly qualified.
package com.intellij.psi;

public interface PsiReferenceExpression extends PsiExpression, PsiJavaCodeReferenceElement {
}
