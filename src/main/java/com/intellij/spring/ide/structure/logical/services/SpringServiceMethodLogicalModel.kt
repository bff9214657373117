/*
 * Wraps one method of a bean class as a navigation target for the logical structure view. It holds
 * the bean class and the method through smart pointers so they can be re-resolved after PSI
 * changes. Validity, navigation and equality all go through the method pointer, while the class
 * pointer only backs psiClass.
 */
package com.intellij.spring.ide.structure.logical.services

import com.intellij.ide.presentation.Presentation
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiTarget
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.createSmartPointer
import com.intellij.spring.core.analysis.jvm.jam.events.SpringJamEventListener

@Presentation(provider = SpringServiceMethodPresentationProvider::class)
class SpringServiceMethodLogicalModel(psiClass: PsiClass,
                                      psiMember: PsiMethod
) : PsiTarget {
  /**
   * Computed once at construction; true when the method's declaring class is not psiClass (or is
   * null), i.e. the method is inherited.
   */
  val isFromParent = psiMember.containingClass != psiClass

  private val classPointer: SmartPsiElementPointer<PsiClass> = psiClass.createSmartPointer()
  private val pointer: SmartPsiElementPointer<PsiMethod> = psiMember.createSmartPointer()

  override fun isValid(): Boolean = pointer.element?.isValid == true

  override fun getNavigationElement(): PsiMethod {
    // Throws NullPointerException when the method pointer no longer resolves.
    return pointer.element!!
  }

  val psiClass: PsiClass?
    get() = classPointer.element

  /**
   * Recomputed on every access; empty when the method is gone or has no event listener JAM
   * element.
   */
  val eventListenerClasses: List<PsiClass>
    get() = pointer.element
            ?.let { SpringJamEventListener.METHOD_META.getJamElement(it) }
            ?.eventListenerClasses
            .orEmpty()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as SpringServiceMethodLogicalModel

    // Only the method pointer counts, so two models for the same method are equal even if built
    // for different bean classes.
    return pointer == other.pointer
  }

  override fun hashCode(): Int {
    return pointer.hashCode()
  }


}
