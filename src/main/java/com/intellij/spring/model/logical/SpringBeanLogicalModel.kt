package com.intellij.spring.model.logical

import com.intellij.ide.presentation.Presentation
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiTarget
import com.intellij.spring.model.CommonSpringBean

/**
 * One bean in the logical structure, shown at the element that stands for it (its class, its bean
 * method, or the injection point). Open, so that nodes for particular beans (a produced bean, an
 * imported configuration) can extend it; two models are equal when they stand at the same element
 * for the same bean.
 */
@Presentation(provider = SpringBeanPresentationProvider::class)
open class SpringBeanLogicalModel(override val psiElement: PsiElement?,
                                  val springBean: CommonSpringBean) : OneOrManySpringBeansLogicalModel, PsiTarget {
  val springBeans: List<CommonSpringBean>
    get() = listOf(springBean)

  /**
   * The member (class, method, field ...) the node stands at; the same as psiElement.
   */
  val psiMember: PsiElement?
    get() = psiElement

  /**
   * Valid while the bean and the element it stands at (if any) are.
   */
  override fun isValid(): Boolean = (psiElement?.isValid ?: true) && springBean.isValid

  /**
   * The element the node stands at, else the bean's own element.
   */
  override fun getNavigationElement(): PsiElement? = psiElement ?: springBean.identifyingPsiElement

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || javaClass != other.javaClass) return false
    other as SpringBeanLogicalModel
    return psiElement == other.psiElement && springBean == other.springBean
  }

  override fun hashCode(): Int = 31 * (psiElement?.hashCode() ?: 0) + springBean.hashCode()

  override fun toString(): String = "SpringBeanLogicalModel(psiElement=$psiElement, springBean=$springBean)"
}
