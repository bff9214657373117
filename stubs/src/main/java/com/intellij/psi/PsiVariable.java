// Stand-in for the host IDE's PsiVariable: a field, parameter or local variable.
package com.intellij.psi;

public interface PsiVariable extends PsiModifierListOwner, PsiNameIdentifierOwner, PsiTarget {
  PsiType getType();

  PsiExpression getInitializer();

  @Override
  PsiIdentifier getNameIdentifier();
}
