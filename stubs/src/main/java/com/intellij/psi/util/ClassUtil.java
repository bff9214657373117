// Stand-in for the host IDE's ClassUtil: names of classes as the JVM writes them.
package com.intellij.psi.util;

import com.intellij.psi.PsiClass;

public final class ClassUtil {
  private ClassUtil() {
  }

  /** The binary name: nested classes joined with '$' ("a.Outer$Inner"); null for local and anonymous classes. */
  public static String getJVMClassName(PsiClass aClass) {
    PsiClass containingClass = aClass.getContainingClass();
    if (containingClass != null) {
      String parentName = getJVMClassName(containingClass);
      return parentName == null || aClass.getName() == null ? null : parentName + "$" + aClass.getName();
    }
    return aClass.getQualifiedName();
  }

  public static String extractClassName(String fqName) {
    int i = fqName.lastIndexOf('.');
    return i == -1 ? fqName : fqName.substring(i + 1);
  }

  public static String extractPackageName(String fqName) {
    int i = fqName == null ? -1 : fqName.lastIndexOf('.');
    return i == -1 ? "" : fqName.substring(0, i);
  }
}
