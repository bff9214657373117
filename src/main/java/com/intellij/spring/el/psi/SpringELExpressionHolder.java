package com.intellij.spring.el.psi;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.jsp.el.ELElement;
import com.intellij.psi.jsp.el.ELExpression;

import org.jetbrains.annotations.Nullable;

/**
 * The root of a SpEL file's content: holds the expression (or the expressions) of one template part.
 */
public class SpringELExpressionHolder extends ASTWrapperPsiElement implements ELElement {
  public SpringELExpressionHolder(ASTNode node) {
    super(node);
  }

  /** The first expression held, or null when the text holds none. */
  @Nullable
  public ELExpression getExpression() {
    for (PsiElement child : getChildren()) {
      if (child instanceof ELExpression expression) return expression;
    }
    return null;
  }
}
