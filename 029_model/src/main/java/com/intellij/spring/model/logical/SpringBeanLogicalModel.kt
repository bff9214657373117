package com.intellij.spring.model.logical

import com.intellij.ide.presentation.Presentation
import com.intellij.psi.PsiElement
import com.intellij.spring.model.CommonSpringBean

/**
 * One bean in the logical structure, shown at the element that stands for it (its class, its bean
 * method, or the injection point).
 */
@Presentation(provider = SpringBeanPresentationProvider::class)
data class SpringBeanLogicalModel(override val psiElement: PsiElement?,
                                  val springBean: CommonSpringBean) : OneOrManySpringBeansLogicalModel {
  override val springBeans: List<CommonSpringBean>
    get() = listOf(springBean)
}
