// Stand-in for the host IDE's PsiMethodReferenceExpression: a method reference such as {@code Foo::bar}.
package com.intellij.psi;

public interface PsiMethodReferenceExpression extends PsiReferenceExpression {
}
