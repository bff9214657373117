// Stand-in for the host IDE's LocalInspectionToolSession: one run of the inspections over a file (the file and the range inspected), with data the visitors of the run share.
package com.intellij.codeInspection;

import com.intellij.openapi.util.TextRange;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.PsiFile;

public class LocalInspectionToolSession extends UserDataHolderBase {
  private final PsiFile myFile;
  private final TextRange myPriorityRange;

  public LocalInspectionToolSession(PsiFile file, TextRange priorityRange) {
    myFile = file;
    myPriorityRange = priorityRange;
  }

  public PsiFile getFile() {
    return myFile;
  }

  public TextRange getPriorityRange() {
    return myPriorityRange;
  }
}
