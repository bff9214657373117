/*
 * Presents a renameable POM target as a PSI variable of a fixed type, with no modifiers,
 * initializer, type element or identifier. Navigating it opens the usages popup in the current
 * editor rather than going to a source location. The nested target holds only a mutable name,
 * which renaming overwrites and which alone decides equality.
 */
package com.intellij.spring.web.mvc

import com.intellij.find.actions.ShowUsagesAction
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.pom.PomRenameableTarget
import com.intellij.psi.PsiExpression
import com.intellij.psi.PsiIdentifier
import com.intellij.psi.PsiModifierList
import com.intellij.psi.PsiType
import com.intellij.psi.PsiTypeElement
import com.intellij.psi.PsiVariable
import com.intellij.psi.impl.PomTargetPsiElementImpl

open class CommonFakePsiVariablePomTarget(project: Project,
                                          pomTarget: PomRenameableTarget<*>,
                                          val psiType: PsiType) : PomTargetPsiElementImpl(project, pomTarget), PsiVariable {
  override fun hasModifierProperty(name: String): Boolean = false

  override fun normalizeDeclaration() {
  }

  override fun getType(): PsiType = psiType

  override fun getTypeElement(): PsiTypeElement? = null

  override fun getInitializer(): PsiExpression? = null

  override fun hasInitializer(): Boolean = false

  override fun getNameIdentifier(): PsiIdentifier? = null

  override fun getModifierList(): PsiModifierList? = null

  override fun computeConstantValue(): Any? = null

  // Navigation shows the usages popup in the selected editor
  override fun navigate(requestFocus: Boolean) {
    val dumbService = DumbService.getInstance(project)
    // Finding usages depends on indexes, so navigation is skipped while indexing runs.
    if (dumbService.isDumb) return
    val fileEditorManager = FileEditorManager.getInstance(project)
    // Without a selected text editor there is nowhere to anchor the popup, so navigation does
    // nothing.
    val selectedTextEditor = fileEditorManager.selectedTextEditor ?: return
    val popupPosition = JBPopupFactory.getInstance().guessBestPopupLocation(selectedTextEditor)
    ShowUsagesAction().startFindUsages(this, popupPosition, selectedTextEditor, ShowUsagesAction.getUsagesPageSize())

  }

  /**
   * Reports navigable even in dumb mode or without an editor, where navigate then does nothing.
   */
  override fun canNavigate(): Boolean {
    return true
  }

  open class SimpleNamePomTarget(private var name: String) : PomRenameableTarget<Any> {

    override fun navigate(requestFocus: Boolean) {
    }

    /**
     * Renaming changes the value used by equals and hashCode, so an instance stored in a hash set
     * or map before a rename will not be found there afterwards.
     */
    override fun setName(newName: String): Any? {
      name = newName
      return null
    }

    override fun canNavigate(): Boolean = false

    override fun getName(): String = name

    override fun canNavigateToSource(): Boolean = false

    override fun isValid(): Boolean = true

    override fun isWritable(): Boolean = true


    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // The class must match exactly, so a subclass instance with the same name is never equal to
      // a plain SimpleNamePomTarget.
      if (javaClass != other?.javaClass) return false

      other as SimpleNamePomTarget

      if (name != other.name) return false

      return true
    }

    override fun hashCode(): Int {
      return name.hashCode()
    }

  }

}
