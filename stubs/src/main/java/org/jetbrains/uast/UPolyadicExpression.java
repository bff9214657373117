// Stand-in for the host IDE's UPolyadicExpression: the UAST view of an operator chain such as "a" + "b".
package org.jetbrains.uast;

public interface UPolyadicExpression extends UExpression {
  /** The operands, in source order: the UAST expressions among the PSI children. */
  default java.util.List<UExpression> getOperands() {
    java.util.List<UExpression> result = new java.util.ArrayList<>();
    com.intellij.psi.PsiElement psi = getSourcePsi();
    if (psi == null) return result;
    for (com.intellij.psi.PsiElement child : psi.getChildren()) {
      if (JavaUastConverter.convert(child) instanceof UExpression operand) result.add(operand);
    }
    return result;
  }
}
