// Stand-in for the host IDE's ELParameterList: the argument list of an EL method call.
package com.intellij.psi.jsp.el;

public interface ELParameterList extends ELElement {
  ELExpression[] getParameters();
}
