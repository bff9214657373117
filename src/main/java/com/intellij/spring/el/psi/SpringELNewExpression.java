/*
 * Declares the PSI of a typed new expression that names a qualified class.
 */
package com.intellij.spring.el.psi;

import com.intellij.psi.impl.source.jsp.el.impl.TypedELExpression;

public interface SpringELNewExpression extends TypedELExpression {
  SpringELQualifiedType getELQualifiedType();
}
