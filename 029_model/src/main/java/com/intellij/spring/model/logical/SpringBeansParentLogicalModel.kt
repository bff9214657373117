package com.intellij.spring.model.logical

import com.intellij.psi.PsiModifierListOwner
import com.intellij.spring.model.CommonSpringBean

/**
 * An injection point that several beans qualify for, with those beans.
 */
data class SpringBeansParentLogicalModel(val injectionPoint: PsiModifierListOwner,
                                         override val springBeans: List<CommonSpringBean>) : OneOrManySpringBeansLogicalModel {
  override val psiElement: PsiModifierListOwner
    get() = injectionPoint
}
