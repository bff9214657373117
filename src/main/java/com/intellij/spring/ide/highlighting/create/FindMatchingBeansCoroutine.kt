/*
 * Searches for Spring beans matching the PSI context's expression text inside a read action,
 * handing the search a lambda that resolves the processing Spring model from the containing class.
 */
package com.intellij.spring.ide.highlighting.create

import com.intellij.openapi.application.readAction
import com.intellij.spring.core.analysis.services.SpringAutowireUtil
import com.intellij.spring.core.analysis.services.autowire.SpringBeanPointerWrapper
import com.intellij.spring.ide.code.actions.generate.findMatchingSpringBeans

internal class FindMatchingBeansCoroutine(private val psiContext: SpringSearchOrCreateAndAutowireBeanService.PsiContext) {
  suspend operator fun invoke(): List<SpringBeanPointerWrapper> = readAction {
    findMatchingSpringBeans(psiContext.expressionText) {
      SpringAutowireUtil.getProcessingSpringModel(psiContext.containingPsiClass)
    }
  }
}
