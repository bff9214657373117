package com.intellij.spring.model.logical

import com.intellij.psi.PsiElement
import com.intellij.psi.PsiTarget

/**
 * A node of the logical structure that stands for one bean or for several beans, such as the
 * candidates of one injection point. Each kind of node keeps its beans its own way (a springBeans
 * property of its own).
 */
interface OneOrManySpringBeansLogicalModel {
  /**
   * The element the node navigates to, if any.
   */
  val psiElement: PsiElement?
    get() = (this as? PsiTarget)?.takeIf { it.isValid }?.navigationElement
}
