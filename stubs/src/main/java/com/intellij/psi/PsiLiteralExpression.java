// Stand-in for the host IDE's PsiLiteralExpression: a Java literal expression.
package com.intellij.psi;

public interface PsiLiteralExpression extends PsiLiteral, PsiExpression {
}
