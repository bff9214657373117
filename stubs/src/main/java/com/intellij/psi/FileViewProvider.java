// Stand-in for the host IDE's FileViewProvider: the text of a file and the language it is parsed in.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.openapi.vfs.VirtualFile;

public interface FileViewProvider {
  PsiManager getManager();

  VirtualFile getVirtualFile();

  CharSequence getContents();

  Language getBaseLanguage();

  /** The element that hosts this text when it is injected into another file; null for a file of its own. */
  default PsiElement getInjectionHost() {
    return null;
  }
}
