/*
 * Declares the PSI of a bean reference, which is typed and holds a variable.
 */
package com.intellij.spring.el.psi;

import com.intellij.psi.impl.source.jsp.el.impl.TypedELExpression;

public interface SpringELBeanReferenceExpression extends TypedELExpression {
  SpringELVariable getELVariable();
}
