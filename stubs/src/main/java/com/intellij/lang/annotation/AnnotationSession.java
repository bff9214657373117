// Stand-in for the host IDE's AnnotationSession: one run of the annotators over a file.
package com.intellij.lang.annotation;

import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiFile;

public class AnnotationSession extends UserDataHolderBase {
  private final PsiFile myFile;

  public AnnotationSession(PsiFile file) {
    myFile = file;
  }

  public PsiFile getFile() {
    return myFile;
  }
}
