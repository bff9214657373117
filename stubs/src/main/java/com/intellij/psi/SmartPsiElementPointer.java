// Stand-in for the host IDE's SmartPsiElementPointer: a pointer to a PSI element that survives edits of its file.
package com.intellij.psi;

import com.intellij.openapi.project.Project;

public interface SmartPsiElementPointer<E extends PsiElement> {
  /** The element, or null when it is no longer valid. */
  E getElement();

  default E dereference() {
    return getElement();
  }

  PsiFile getContainingFile();

  Project getProject();
}
