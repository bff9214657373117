package com.intellij.spring.el.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.jsp.el.ELExpression;
import com.intellij.psi.jsp.el.ELSliceExpression;

/** An index access of a SpEL expression, {@code a[b]}: what is indexed, then the index. */
public class SpringELSliceExpressionImpl extends SpringELExpressionImpl implements ELSliceExpression {
  public SpringELSliceExpressionImpl(ASTNode node) {
    super(node);
  }

  @Override
  public ELExpression getFrom() {
    return findChildByClass(ELExpression.class);
  }

  @Override
  public ELExpression getIndex() {
    PsiElement[] children = getChildren();
    return children.length > 1 && children[children.length - 1] instanceof ELExpression index ? index : null;
  }
}
