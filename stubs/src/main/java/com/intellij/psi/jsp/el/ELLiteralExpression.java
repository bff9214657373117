// Stand-in for the host IDE's ELLiteralExpression: a literal (string, number, boolean, null) in an EL expression.
package com.intellij.psi.jsp.el;

public interface ELLiteralExpression extends ELExpression {
}
