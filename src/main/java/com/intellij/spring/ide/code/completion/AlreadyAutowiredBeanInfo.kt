package com.intellij.spring.ide.code.completion

import com.intellij.psi.PsiType
import com.intellij.spring.model.SpringBeanPointer

/**
 * Caching of filter data for beans
 */
internal class AlreadyAutowiredBeanInfo(
  val beanPointer: SpringBeanPointer<*>,
  val beanTypes: Collection<PsiType> = beanPointer.effectiveBeanTypes
)
