// Stand-in for the host IDE's PsiJavaFile: a Java source file.
package com.intellij.psi;

public interface PsiJavaFile extends PsiFile, PsiClassOwner {
  String getPackageName();
}
