package com.intellij.spring.create

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.createSmartPointer
import com.intellij.spring.templates.SpringFileTemplateDescriptor

/**
 * Offers the places (containers) where a new Spring component class can be created for an
 * unresolved bean reference: a directory, the current file, a package the user picks, ...
 */
interface SpringComponentContainerProvider {
  /**
   * Whether this provider has anything to offer for the request; called in a read action.
   */
  fun isApplicable(context: Context): Boolean

  /**
   * The containers this provider offers for the request; may be empty.
   */
  suspend fun getContainers(context: Context): Collection<SpringComponentContainer>

  /**
   * One request to create a bean class: the template of the class, the editor the request came
   * from, the bean's name and class name, and the element that referred to the missing bean.
   */
  class Context(
    val template: SpringFileTemplateDescriptor,
    val editor: Editor,
    val beanName: String,
    val beanClassName: String,
    contextPsiElement: PsiElement,
  ) {
    val project: Project = contextPsiElement.project

    // The element can be replaced by edits made while the class is created, so it is kept through
    // a smart pointer.
    private val contextPointer: SmartPsiElementPointer<PsiElement> = contextPsiElement.createSmartPointer()

    /**
     * The element that referred to the bean, or null once it is gone.
     */
    val contextPsiElement: PsiElement?
      get() = contextPointer.element

    /**
     * The file holding the referring element, or null once the element is gone.
     */
    val psiFile: PsiFile?
      get() = contextPsiElement?.containingFile
  }

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<SpringComponentContainerProvider> =
      ExtensionPointName.create("com.intellij.spring.componentContainerProvider")
  }
}
