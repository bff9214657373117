/*
 * Implements the PSI of a method call node, with two different routes to its arguments.
 */
package com.intellij.spring.el.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.jsp.el.ELParameterList;
import com.intellij.spring.el.parser.SpringELParserUtil;
import com.intellij.spring.el.psi.SpringELMethodCallExpression;
import com.intellij.spring.el.psi.SpringELParameterList;

public class SpringELMethodCallExpressionImpl extends SpringELExpressionImpl implements SpringELMethodCallExpression {
  public SpringELMethodCallExpressionImpl(ASTNode node) {
    super(node);
  }

  @Override
  public SpringELParameterList getELParameterList() {
    // Returns the first direct child that is a SpringELParameterList, or null when the call has
    // none.
    return findChildByClass(SpringELParameterList.class);
  }

  @Override
  public ELParameterList getParameterList() {
    // The EL parameter list comes from SpringELParserUtil, not from the child lookup above.
    return SpringELParserUtil.getParameterList(this);
  }
}
