// Stand-in for the host IDE's PsiPackage: a Java package, with its classes and sub-packages.
package com.intellij.psi;

import com.intellij.psi.search.GlobalSearchScope;

public interface PsiPackage extends PsiNamedElement {
  String getQualifiedName();

  PsiClass[] getClasses(GlobalSearchScope scope);

  PsiPackage[] getSubPackages(GlobalSearchScope scope);

  /** The package this one is in; null for the default package. */
  default PsiPackage getParentPackage() {
    String name = getQualifiedName();
    if (name == null || name.isEmpty()) return null;
    int dot = name.lastIndexOf('.');
    return JavaPsiFacade.getInstance(getProject()).findPackage(dot < 0 ? "" : name.substring(0, dot));
  }

  /** The package's directories: the folders of the project's files whose package this is. */
  default PsiDirectory[] getDirectories() {
    java.util.LinkedHashSet<PsiDirectory> result = new java.util.LinkedHashSet<>();
    for (PsiFile file : com.intellij.psi.impl.PsiManagerImpl.getFiles(getProject())) {
      if (getQualifiedName().equals(com.intellij.psi.impl.JavaPsiFacadeImpl.getPackageName(file)) && file.getParent() != null) {
        result.add(file.getParent());
      }
    }
    return result.toArray(new PsiDirectory[0]);
  }
}
