// Stand-in for the host IDE's PsiMethod: a Java method or constructor.
package com.intellij.psi;

public interface PsiMethod extends PsiNameIdentifierOwner, PsiMember, PsiTarget {
  PsiType getReturnType();

  PsiParameterList getParameterList();

  boolean isConstructor();

  @Override
  PsiIdentifier getNameIdentifier();

  /** The methods of the super classes and interfaces that this method overrides or implements. */
  PsiMethod[] findSuperMethods();
}
