// Stand-in for the host IDE's ELExpressionImpl: the plain PSI of an EL expression node.
package com.intellij.psi.impl.source.jsp.el.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.jsp.el.ELExpression;

public class ELExpressionImpl extends ASTWrapperPsiElement implements ELExpression {
  public ELExpressionImpl(ASTNode node) {
    super(node);
  }
}
