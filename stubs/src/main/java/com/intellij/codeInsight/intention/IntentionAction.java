// Stand-in for the host IDE's IntentionAction: an action offered at the caret (Alt+Enter): its text, when it is available, what it does.
package com.intellij.codeInsight.intention;

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public interface IntentionAction {
  IntentionAction[] EMPTY_ARRAY = new IntentionAction[0];

  String getText();

  String getFamilyName();

  boolean isAvailable(Project project, Editor editor, PsiFile psiFile);

  void invoke(Project project, Editor editor, PsiFile psiFile);

  boolean startInWriteAction();

  default IntentionPreviewInfo generatePreview(Project project, Editor editor, PsiFile psiFile) {
    return IntentionPreviewInfo.EMPTY;
  }

  /** The element that must be writable for the action to run; the file by default. */
  default PsiElement getElementToMakeWritable(PsiFile currentFile) {
    return currentFile;
  }
}
