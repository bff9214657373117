/*
 * Implements the PSI of a bean reference node. It finds its variable among the direct children,
 * and it asks SpringELParserUtil for a type only when that variable is present.
 */
package com.intellij.spring.el.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiType;
import com.intellij.spring.el.parser.SpringELParserUtil;
import com.intellij.spring.el.psi.SpringELBeanReferenceExpression;
import com.intellij.spring.el.psi.SpringELVariable;

public class SpringELBeanReferenceExpressionImpl extends SpringELExpressionImpl implements SpringELBeanReferenceExpression {
  public SpringELBeanReferenceExpressionImpl(ASTNode node) {
    super(node);
  }

  @Override
  public SpringELVariable getELVariable() {
    return findChildByClass(SpringELVariable.class);
  }

  @Override
  public PsiType getType() {
    // With no SpringELVariable child, for example in incomplete text, null is returned and
    // SpringELParserUtil is not called.
    return getELVariable() == null ? null : SpringELParserUtil.getType(this);
  }
}
