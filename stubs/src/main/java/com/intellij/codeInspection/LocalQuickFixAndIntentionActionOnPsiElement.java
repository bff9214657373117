// Stand-in for the host IDE's LocalQuickFixAndIntentionActionOnPsiElement: a fix over a range of PSI elements,
// usable as quick fix and as intention.
package com.intellij.codeInspection;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public abstract class LocalQuickFixAndIntentionActionOnPsiElement extends LocalQuickFixOnPsiElement {
  protected LocalQuickFixAndIntentionActionOnPsiElement(PsiElement element) {
    this(element, element);
  }

  protected LocalQuickFixAndIntentionActionOnPsiElement(PsiElement startElement, PsiElement endElement) {
    super(startElement, endElement);
  }

  public abstract void invoke(Project project, PsiFile file, Editor editor, PsiElement startElement, PsiElement endElement);

  /** What the preview of the intention shows: by default the change it makes to the file. */
  public com.intellij.codeInsight.intention.preview.IntentionPreviewInfo generatePreview(Project project, Editor editor, PsiFile file) {
    return com.intellij.codeInsight.intention.preview.IntentionPreviewInfo.DIFF;
  }

  @Override
  public void invoke(Project project, PsiFile file, PsiElement startElement, PsiElement endElement) {
    invoke(project, file, null, startElement, endElement);
  }
}
