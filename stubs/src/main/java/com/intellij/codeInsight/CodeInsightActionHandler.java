// Stand-in for the host IDE's CodeInsightActionHandler: what an editor action does in a file.
package com.intellij.codeInsight;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public interface CodeInsightActionHandler {
  void invoke(Project project, Editor editor, PsiFile psiFile);

  /** Whether the platform runs {@link #invoke} inside a write action. */
  default boolean startInWriteAction() {
    return true;
  }
}
