/*
 * Declares a method call's PSI, which exposes its argument list in two ways.
 */
package com.intellij.spring.el.psi;

import com.intellij.psi.jsp.el.ELExpression;
import com.intellij.psi.jsp.el.ELParameterList;

public interface SpringELMethodCallExpression extends ELExpression {
  SpringELParameterList getELParameterList();

  ELParameterList getParameterList();
}
