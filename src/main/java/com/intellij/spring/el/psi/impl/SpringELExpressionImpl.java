package com.intellij.spring.el.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.jsp.el.impl.ELExpressionImpl;

/**
 * The PSI of a SpEL expression node, with lookups of its child expressions.
 */
public class SpringELExpressionImpl extends ELExpressionImpl {
  public SpringELExpressionImpl(ASTNode node) {
    super(node);
  }

  /** The first child of the given class, or null. */
  protected <T> T findChildByClass(Class<T> aClass) {
    for (PsiElement child : getChildren()) {
      if (aClass.isInstance(child)) return aClass.cast(child);
    }
    return null;
  }
}
