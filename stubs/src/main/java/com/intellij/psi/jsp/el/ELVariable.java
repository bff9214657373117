// Stand-in for the host IDE's ELVariable: a name in an EL expression that resolves to a context variable.
package com.intellij.psi.jsp.el;

public interface ELVariable extends ELExpression {
  String getName();
}
