// Stand-in for the host IDE's FileContent: the content of a file being indexed: the file, its text and PSI.
package com.intellij.util.indexing;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

public interface FileContent {
  VirtualFile getFile();

  String getFileName();

  Project getProject();

  CharSequence getContentAsText();

  PsiFile getPsiFile();
}
