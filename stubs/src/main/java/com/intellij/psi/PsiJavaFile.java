// Stand-in for the host IDE's PsiJavaFile: a Java source file.
package com.intellij.psi;

public interface PsiJavaFile extends PsiFile, PsiClassOwner {
  String getPackageName();

  /** The file's package statement; null when the file is in the default package. */
  default PsiPackageStatement getPackageStatement() {
    return null;
  }
}
