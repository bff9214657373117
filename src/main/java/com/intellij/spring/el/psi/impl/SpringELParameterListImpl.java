/*
 * Implements the PSI of an argument list. It collects the expression children in their source
 * order.
 */
package com.intellij.spring.el.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.jsp.el.ELExpression;
import com.intellij.spring.el.psi.SpringELParameterList;

import java.util.ArrayList;
import java.util.List;

public class SpringELParameterListImpl extends SpringELExpressionImpl implements SpringELParameterList {
  public SpringELParameterListImpl(ASTNode node) {
    super(node);
  }

  /** The argument expressions, in order. */
  @Override
  public ELExpression[] getParameters() {
    // Children that are not ELExpression instances are skipped, so only arguments end up in the
    // result; "f(a, b)" yields [a, b].
    List<ELExpression> result = new ArrayList<>();
    for (PsiElement child : getChildren()) {
      if (child instanceof ELExpression expression) result.add(expression);
    }
    // A call with no arguments gives an empty array, never null.
    return result.toArray(ELExpression.EMPTY_ARRAY);
  }
}
