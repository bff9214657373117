package com.intellij.spring.model.logical

import com.intellij.psi.PsiModifierListOwner
import com.intellij.spring.model.CommonSpringBean

/**
 * An injection point that several beans qualify for, with those beans.
 */
data class SpringBeansParentLogicalModel(val injectionPoint: PsiModifierListOwner,
                                         val springBeans: List<CommonSpringBean>) : OneOrManySpringBeansLogicalModel {
  override val psiElement: PsiModifierListOwner
    get() = injectionPoint

  /**
   * True when the beans are those a bean registrar (rather than an injection point) declares.
   */
  var isRegistry: Boolean = false
    private set

  constructor(injectionPoint: PsiModifierListOwner, springBeans: List<CommonSpringBean>, isRegistry: Boolean) : this(injectionPoint, springBeans) {
    this.isRegistry = isRegistry
  }
}
