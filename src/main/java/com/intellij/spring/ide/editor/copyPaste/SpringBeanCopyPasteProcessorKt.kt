/*
 * Finds the injection points of the Spring bean declared by a UAST class, through the class's
 * processing Spring model.
 */
@file:JvmName("SpringBeanCopyPasteProcessorKt")

package com.intellij.spring.ide.editor.copyPaste

import com.intellij.psi.PsiVariable
import com.intellij.spring.core.analysis.services.SpringAutowireUtil
import com.intellij.spring.model.SpringModelSearchParameters
import com.intellij.spring.model.utils.SpringModelSearchers
import org.jetbrains.uast.UClass

fun findSpringBeanInjectionPoints(uClass: UClass): Set<PsiVariable>? {
  val psiClass = uClass.javaPsi
  val model = SpringAutowireUtil.getProcessingSpringModel(psiClass) ?: return null
  val currentBean = SpringModelSearchers.findBeans<com.intellij.spring.model.SpringBeanPointer<*>>(model, SpringModelSearchParameters.byClass(psiClass))
    .firstOrNull { it.beanClass == psiClass } ?: return null
  return SpringAutowireUtil.getInjectionPoints(currentBean.springBean)
}
