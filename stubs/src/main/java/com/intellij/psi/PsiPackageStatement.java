// Stand-in for the host IDE's PsiPackageStatement: the package statement of a Java file, with the package's annotations (written in package-info.java).
package com.intellij.psi;

public interface PsiPackageStatement extends PsiElement {
  String getPackageName();

  /** The annotations written before the statement. */
  PsiModifierList getAnnotationList();
}
