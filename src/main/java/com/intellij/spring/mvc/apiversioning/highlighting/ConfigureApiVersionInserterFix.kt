/*
 * Offers a quick fix that passes the flagged element, the editor and the stored customizer class
 * name to SpringBootApiVersionInserterFixService, which performs the configuration change.
 */
package com.intellij.spring.mvc.apiversioning.highlighting

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.codeInspection.LocalQuickFixAndIntentionActionOnPsiElement
import com.intellij.codeInspection.util.IntentionFamilyName
import com.intellij.codeInspection.util.IntentionName
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.spring.mvc.SpringMvcBundle

/**
 * customizerFqn is fixed when the fix is built and is handed unchanged to the service on every
 * invocation.
 */
internal class ConfigureApiVersionInserterFix(
  private val customizerFqn: String,
  psiElement: PsiElement
) : LocalQuickFixAndIntentionActionOnPsiElement(psiElement) {

  /**
   * Family name and display text read the same bundle key, so the fix shows one label whether it
   * is listed alone or grouped.
   */
  override fun getFamilyName(): @IntentionFamilyName String {
    return SpringMvcBundle.message("mvc.inspection.test.api.version.inserter.configure")
  }

  override fun getText(): @IntentionName String {
    return SpringMvcBundle.message("mvc.inspection.test.api.version.inserter.configure")
  }

  /**
   * An empty preview is returned, so the preview pane does not simulate the service's edits.
   */
  override fun generatePreview(project: Project, editor: Editor, psiFile: PsiFile): IntentionPreviewInfo {
    return IntentionPreviewInfo.EMPTY
  }

  override fun invoke(project: Project, psiFile: PsiFile, editor: Editor?, startElement: PsiElement, endElement: PsiElement) {
    // The service call needs an editor, so an invocation without one returns without changing
    // anything.
    if (editor == null) {
      return
    }
    val service = SpringBootApiVersionInserterFixService.getInstance(project)
    service.configureApiVersionInserter(startElement, editor, customizerFqn)
  }
}
