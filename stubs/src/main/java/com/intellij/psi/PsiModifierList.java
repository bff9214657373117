// Stand-in for the host IDE's PsiModifierList: the modifiers and annotations of a declaration.
package com.intellij.psi;

public interface PsiModifierList extends PsiElement, PsiAnnotationOwner {
  boolean hasModifierProperty(String name);
}
