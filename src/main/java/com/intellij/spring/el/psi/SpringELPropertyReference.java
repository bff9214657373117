/*
 * Declares the PSI of a property reference within a SpEL expression.
 */
package com.intellij.spring.el.psi;

import com.intellij.psi.jsp.el.ELExpression;

public interface SpringELPropertyReference extends ELExpression {
}
