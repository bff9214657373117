/*
 * Implements the PSI of a property reference, whose single reference comes from
 * SpringELParserUtil.
 */
package com.intellij.spring.el.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiReference;
import com.intellij.spring.el.parser.SpringELParserUtil;
import com.intellij.spring.el.psi.SpringELPropertyReference;

public class SpringELPropertyReferenceImpl extends SpringELExpressionImpl implements SpringELPropertyReference {
  public SpringELPropertyReferenceImpl(ASTNode node) {
    super(node);
  }

  @Override
  public PsiReference[] getReferences() {
    // The result always has exactly one element: whatever SpringELParserUtil.getReference returns
    // for this node.
    return new PsiReference[]{SpringELParserUtil.getReference(this)};
  }
}
