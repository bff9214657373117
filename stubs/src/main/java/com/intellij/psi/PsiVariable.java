// Stand-in for the host IDE's PsiVariable: a field, parameter or local variable.
package com.intellij.psi;

public interface PsiVariable extends PsiModifierListOwner, PsiNameIdentifierOwner, PsiTarget {
  PsiType getType();

  PsiExpression getInitializer();

  /** The written type of the variable; null when it has none (e.g. a light variable). */
  default PsiTypeElement getTypeElement() {
    return null;
  }

  default boolean hasInitializer() {
    return getInitializer() != null;
  }

  /** Splits a multi-variable declaration; a single declaration (all the stand-in has) is already normal. */
  default void normalizeDeclaration() {
  }

  /** The constant value of the initializer, or null. */
  default Object computeConstantValue() {
    PsiExpression initializer = getInitializer();
    return initializer == null ? null
                               : JavaPsiFacade.getInstance(getProject()).getConstantEvaluationHelper().computeConstantExpression(initializer);
  }

  @Override
  PsiIdentifier getNameIdentifier();
}
