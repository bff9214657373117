// Stand-in for the host IDE's UExpression: the UAST view of an expression.
package org.jetbrains.uast;

public interface UExpression extends UElement {
  /** The type the expression evaluates to, or null when it is not known. */
  default com.intellij.psi.PsiType getExpressionType() {
    return null;
  }

  /** The value of a constant expression (e.g. a string literal), or null. */
  default Object evaluate() {
    com.intellij.psi.PsiElement psi = getJavaPsi() != null ? getJavaPsi() : getSourcePsi();
    if (psi == null) return null;
    return com.intellij.psi.JavaPsiFacade.getInstance(psi.getProject()).getConstantEvaluationHelper().computeConstantExpression(psi);
  }
}
