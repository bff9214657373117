// Stand-in for the host IDE's PsiPackage: a Java package, with its classes and sub-packages.
package com.intellij.psi;

import com.intellij.psi.search.GlobalSearchScope;

public interface PsiPackage extends PsiNamedElement {
  String getQualifiedName();

  PsiClass[] getClasses(GlobalSearchScope scope);

  PsiPackage[] getSubPackages(GlobalSearchScope scope);
}
