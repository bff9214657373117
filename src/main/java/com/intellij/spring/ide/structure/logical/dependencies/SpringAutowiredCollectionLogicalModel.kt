/*
 * Represents one collection-typed injection point in the logical structure view, together with the
 * Spring beans injected into it. The collection class and the member are held through smart
 * pointers, so validity, navigation and the display name all depend on whether those elements can
 * still be restored. The child nodes are rebuilt from springBeans on every read of elements. Beans
 * whose type does not resolve to a class are dropped. Equality and hashing look only at the bean
 * list.
 */
package com.intellij.spring.ide.structure.logical.dependencies

import com.intellij.ide.presentation.Presentation
import com.intellij.ide.structureView.logical.model.LogicalContainer
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiClassType
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMember
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiTarget
import com.intellij.psi.createSmartPointer
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.spring.model.CommonSpringBean
import com.intellij.spring.model.jam.javaConfig.ContextJavaBean
import com.intellij.spring.model.logical.OneOrManySpringBeansLogicalModel
import com.intellij.spring.model.logical.SpringBeanLogicalModel

@Presentation(provider = SpringAutowiredCollectionLogicalModelPresentationProvider::class)
class SpringAutowiredCollectionLogicalModel(collectionClass: PsiClass, psiMember: PsiMember?, val springBeans: List<CommonSpringBean>) :
  PsiTarget, OneOrManySpringBeansLogicalModel, LogicalContainer<SpringBeanLogicalModel> {
  /**
   * A smart pointer lets the class be found again after the PSI is reparsed, instead of holding a
   * PsiClass that may become invalid.
   */
  private val collectionPointer: SmartPsiElementPointer<PsiClass> = collectionClass.createSmartPointer()
  /**
   * Null when no member was given, which makes isValid false and navigation fail.
   */
  private val pointer : SmartPsiElementPointer<PsiMember>? = psiMember?.createSmartPointer()

  /**
   * Returns null once the pointed-to class can no longer be restored.
   */
  val collectionClass: PsiClass?
    get() {
      return collectionPointer.element
    }

  /**
   * Returns false both when no member was supplied and when its element is gone or invalid.
   */
  override fun isValid(): Boolean = pointer?.element?.isValid ?: false

  override fun getNavigationElement(): PsiElement {
    // The !! throws NullPointerException when the member is null or cannot be restored, so callers
    // check isValid first, as the presentation provider does.
    return pointer?.element!!
  }

  // Bean methods point to the method itself, other beans to the class of their bean type
  override val elements: List<SpringBeanLogicalModel> get() =
    springBeans.mapNotNull { commonBean ->
      ((commonBean as? ContextJavaBean)?.identifyingPsiElement as? PsiMethod
       ?: (commonBean.beanType as? PsiClassType)?.resolve())
        ?.let{ SpringBeanLogicalModel(it, commonBean)}
    }

  /**
   * Only springBeans is compared, so two models with the same beans but a different member or
   * collection class are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as SpringAutowiredCollectionLogicalModel
    return springBeans == other.springBeans
  }

  /**
   * Hashes the same field equals compares, which keeps the two consistent.
   */
  override fun hashCode(): Int {
    return springBeans.hashCode()
  }
}
