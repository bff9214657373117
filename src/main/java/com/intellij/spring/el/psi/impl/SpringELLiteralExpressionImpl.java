package com.intellij.spring.el.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.jsp.el.ELLiteralExpression;

/** A literal of a SpEL expression: a string, number, boolean or null. */
public class SpringELLiteralExpressionImpl extends SpringELExpressionImpl implements ELLiteralExpression {
  public SpringELLiteralExpressionImpl(ASTNode node) {
    super(node);
  }
}
