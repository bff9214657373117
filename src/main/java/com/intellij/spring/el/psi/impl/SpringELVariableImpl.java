/*
 * Implements the PSI of a SpEL variable, taking its name from the node text and its references
 * from SpringELParserUtil.
 */
package com.intellij.spring.el.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiReference;
import com.intellij.spring.el.parser.SpringELParserUtil;
import com.intellij.spring.el.psi.SpringELVariable;

public class SpringELVariableImpl extends SpringELExpressionImpl implements SpringELVariable {
  public SpringELVariableImpl(ASTNode node) {
    super(node);
  }

  @Override
  public String getName() {
    // The name is the node's full text, unchanged.
    return getText();
  }

  @Override
  public PsiReference[] getReferences() {
    return SpringELParserUtil.getReferences(this);
  }
}
