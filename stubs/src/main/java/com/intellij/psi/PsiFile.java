// Stand-in for the host IDE's PsiFile: the PSI tree root of one file.
package com.intellij.psi;

public interface PsiFile extends PsiFileSystemItem {
  PsiFile[] EMPTY_ARRAY = new PsiFile[0];

  PsiFile getOriginalFile();
}
