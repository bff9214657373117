// Stand-in for the host IDE's ELSliceExpression: an index access a[b] in an EL expression (getFrom is a, getIndex is b).
package com.intellij.psi.jsp.el;

public interface ELSliceExpression extends ELExpression {
  ELExpression getFrom();

  ELExpression getIndex();
}
