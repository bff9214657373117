/*
 * Marks classes as implicitly used when SpringCommonUtils treats them as mapped bean classes,
 * using a check for the annotations listed in ENTRY_POINTS, so unused-declaration checks skip
 * them. No element is treated as implicitly read or written.
 */
package com.intellij.spring.modulith.codeInsight

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.codeInsight.daemon.ImplicitUsageProvider
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.spring.model.utils.SpringCommonUtils

internal class SpringModulithImplicitUsageProvider : ImplicitUsageProvider {
  override fun isImplicitUsage(element: PsiElement): Boolean {
    return element is PsiClass
           && SpringCommonUtils.isMappedBeanClass(element, false) { AnnotationUtil.isAnnotated(it, ENTRY_POINTS, 0) }
  }

  override fun isImplicitRead(element: PsiElement) = false
  override fun isImplicitWrite(element: PsiElement) = false
}
