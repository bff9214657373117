/*
 * Enables the event-listener generate action only when the caret is inside an eligible class. The
 * nearest enclosing UClass of the first UAST element at the caret is converted to Java PSI and
 * checked by acceptPsiClass.
 */
package com.intellij.spring.ide.code.actions.generate.event

import com.intellij.codeInsight.generation.actions.BaseGenerateAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiFile
import com.intellij.spring.ide.code.actions.generate.getFirstUElement
import com.intellij.spring.ide.code.generate.GenerateAutowiredDependenciesUtil
import org.jetbrains.uast.UClass
import org.jetbrains.uast.getParentOfType

internal class GenerateEventListenerMethodAction : BaseGenerateAction(GenerateEventListenerMethodActionHandler()) {
  override fun isValidForFile(project: Project, editor: Editor, psiFile: PsiFile): Boolean {
    val psiClass = getFirstUElement(editor)?.getParentOfType<UClass>(false)?.javaPsi ?: return false
    return acceptPsiClass(psiClass)
  }

  /**
   * Interfaces, enums and classes with no qualified name, such as anonymous or local ones, are
   * refused.
   */
  private fun acceptPsiClass(psiClass: PsiClass): Boolean =
    !psiClass.isInterface && !psiClass.isEnum && psiClass.qualifiedName != null && GenerateAutowiredDependenciesUtil.isAnnotatedOrMapped(
      psiClass)
}
