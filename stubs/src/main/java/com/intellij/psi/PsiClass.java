// Stand-in for the host IDE's PsiClass: a Java class, interface, enum or annotation type.
package com.intellij.psi;

public interface PsiClass extends PsiNameIdentifierOwner, PsiMember, PsiTarget {
  PsiClass[] EMPTY_ARRAY = new PsiClass[0];

  String getQualifiedName();

  @Override
  PsiIdentifier getNameIdentifier();

  boolean isInterface();

  boolean isAnnotationType();

  boolean isEnum();

  PsiClass[] getInterfaces();

  PsiClass[] getSupers();

  PsiClassType[] getSuperTypes();

  PsiField[] getFields();

  PsiMethod[] getMethods();

  PsiMethod[] getConstructors();

  PsiClass[] getInnerClasses();

  PsiField findFieldByName(String name, boolean checkBases);

  PsiMethod[] findMethodsByName(String name, boolean checkBases);
}
