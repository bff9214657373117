// Stand-in for the host IDE's ELExpression: an expression of an EL text.
package com.intellij.psi.jsp.el;

public interface ELExpression extends ELElement {
  ELExpression[] EMPTY_ARRAY = new ELExpression[0];
}
