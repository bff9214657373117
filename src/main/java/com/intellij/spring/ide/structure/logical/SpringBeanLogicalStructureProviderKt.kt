/*
 * Fetches the beans of a class's local annotation model for convert to use when the class yields
 * no beans itself.
 */
@file:JvmName("SpringBeanLogicalStructureProviderKt")

package com.intellij.spring.ide.structure.logical

import com.intellij.openapi.module.ModuleUtil
import com.intellij.psi.PsiClass
import com.intellij.spring.SpringLocalModelFactory
import com.intellij.spring.model.CommonSpringBean
import com.intellij.spring.model.SpringBeanBasedOnPsi

internal fun getBeansFromRegistrar(psiClass: PsiClass): List<CommonSpringBean> {
  val module = ModuleUtil.findModuleForPsiElement(psiClass)

  if (module != null) {
    val model = SpringLocalModelFactory.getInstance().getOrCreateLocalAnnotationModel(psiClass, module, emptySet())

    // Keeps only entries whose bean is a SpringBeanBasedOnPsi. No module or no model gives an
    // empty list.
    model?.localBeans?.let { return it.mapNotNull { it.springBean as? SpringBeanBasedOnPsi } }
  }
  return emptyList()
}
