package com.intellij.spring.el.psi;

import com.intellij.psi.impl.source.jsp.el.impl.TypedELExpression;

/**
 * A dotted class name in T(...) or after new; its type is the class it names.
 */
public interface SpringELQualifiedType extends TypedELExpression {
}
