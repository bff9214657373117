// Stand-in for the host IDE's PsiFileSystemItem: a PSI file or directory backed by a virtual file.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public interface PsiFileSystemItem extends PsiNamedElement, NavigatablePsiElement {
  VirtualFile getVirtualFile();

  boolean isDirectory();
}
