/*
 * Quick fix that hands an unresolved simple name reference to
 * SpringSearchOrCreateAndAutowireBeanService to search for a bean and autowire it. It holds the
 * expression through a smart pointer, is offered whenever it is registered, runs outside a write
 * action and shows no preview.
 */
package com.intellij.spring.ide.highlighting.create

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.uast.UastSmartPointer
import org.jetbrains.uast.USimpleNameReferenceExpression

internal class SpringSearchAndAutowireBeanIntention(private val uExpressionPointer: UastSmartPointer<USimpleNameReferenceExpression>)
  : IntentionAction {
  override fun getText(): String = SpringBundle.message("spring.create.bean.dependency.fix.text")
  override fun getFamilyName(): String = SpringBundle.message("spring.create.bean.dependency.fix.family.name")
  override fun isAvailable(project: Project, editor: Editor?, psiFile: PsiFile?): Boolean {
    return true
  }

  override fun invoke(project: Project, editor: Editor, psiFile: PsiFile) {
    // The pointer may no longer resolve if the code changed after the fix was registered; the fix
    // then does nothing.
    val uExpression = uExpressionPointer.element ?: return
    SpringSearchOrCreateAndAutowireBeanService.getInstance(project).searchAndAutowireBean(uExpression, editor)
  }

  /**
   * Not started in a write action, so any change to the file has to be made by the service itself.
   */
  override fun startInWriteAction(): Boolean = false

  override fun generatePreview(project: Project, editor: Editor, psiFile: PsiFile): IntentionPreviewInfo = IntentionPreviewInfo.EMPTY

  override fun getElementToMakeWritable(currentFile: PsiFile): PsiElement = currentFile

  override fun toString(): String = text
}
