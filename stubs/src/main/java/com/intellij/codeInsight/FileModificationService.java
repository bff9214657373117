// Stand-in for the host IDE's FileModificationService: makes files writable before a change; a file is writable when its virtual file is.
package com.intellij.codeInsight;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class FileModificationService {
  private static final FileModificationService ourInstance = new FileModificationService();

  public static FileModificationService getInstance() {
    return ourInstance;
  }

  /** Whether the element's file may be changed: it is valid and its file is writable (or in memory only). */
  public boolean preparePsiElementForWrite(PsiElement element) {
    if (element == null || !element.isValid()) return false;
    PsiFile file = element.getContainingFile();
    if (file == null) return false;
    VirtualFile virtualFile = file.getVirtualFile();
    return virtualFile == null || virtualFile.isWritable();
  }

  public boolean prepareFileForWrite(PsiFile file) {
    return preparePsiElementForWrite(file);
  }
}
