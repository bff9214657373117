// Stand-in for the host's PackageUtil: the classes of a package in a scope, with or without its subpackages.
package com.intellij.ide.util;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PackageUtil {
  private PackageUtil() {
  }

  public static List<PsiClass> getClasses(PsiPackage psiPackage, boolean includeSubpackages, GlobalSearchScope scope) {
    List<PsiClass> classes = new ArrayList<>(Arrays.asList(psiPackage.getClasses(scope)));
    if (includeSubpackages) {
      for (PsiPackage subPackage : psiPackage.getSubPackages(scope)) {
        classes.addAll(getClasses(subPackage, true, scope));
      }
    }
    return classes;
  }
}
