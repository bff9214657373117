/*
 * Implements the PSI of a T(...) expression, typed through SpringELParserUtil once a qualified
 * type child is present.
 */
package com.intellij.spring.el.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiType;
import com.intellij.spring.el.parser.SpringELParserUtil;
import com.intellij.spring.el.psi.SpringELQualifiedType;
import com.intellij.spring.el.psi.SpringELTypeExpression;

public class SpringELTypeExpressionImpl extends SpringELExpressionImpl implements SpringELTypeExpression {
  public SpringELTypeExpressionImpl(ASTNode node) {
    super(node);
  }

  @Override
  public SpringELQualifiedType getELQualifiedType() {
    return findChildByClass(SpringELQualifiedType.class);
  }

  @Override
  public PsiType getType() {
    // Without a SpringELQualifiedType child, for example "T()", null is returned without calling
    // SpringELParserUtil.
    return getELQualifiedType() == null ? null : SpringELParserUtil.getType(this);
  }
}
