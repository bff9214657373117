// Stand-in for the host IDE's QuickFixFactory: makes the platform's common quick fixes.
package com.intellij.codeInsight.intention;

import com.intellij.codeInspection.LocalQuickFixAndIntentionActionOnPsiElement;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class QuickFixFactory {
  public static QuickFixFactory getInstance() {
    // Makes a new factory on each call, unlike the platform, which hands out its one registered
    // service instance.
    return new QuickFixFactory();
  }

  /** A fix that deletes the element. */
  public LocalQuickFixAndIntentionActionOnPsiElement createDeleteFix(PsiElement element) {
    return new LocalQuickFixAndIntentionActionOnPsiElement(element) {
      @Override
      public String getText() {
        return "Delete";
      }

      @Override
      public String getFamilyName() {
        return "Delete";
      }

      @Override
      public void invoke(Project project, PsiFile file, Editor editor, PsiElement startElement, PsiElement endElement) {
        startElement.delete();
      }
    };
  }
}
