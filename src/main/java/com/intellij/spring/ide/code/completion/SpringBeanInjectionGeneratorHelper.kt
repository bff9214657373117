package com.intellij.spring.ide.code.completion

import com.intellij.microservices.jvm.inject.InjectionGeneratorContext
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.spring.CommonSpringModel
import com.intellij.spring.SpringPresentationProvider
import com.intellij.spring.core.analysis.services.autowire.SpringBeanPointerWrapper
import com.intellij.spring.ide.code.actions.generate.SpringBeanDependencyGeneratorHelper

/**
 * Generates the injection of the bean a completion variant stood for, under the name it was inserted
 * with, whatever the text at the caret now reads. The model is the one the insert handler computes
 * lazily for the target class.
 */
internal class SpringBeanInjectionGeneratorHelper(
  generatorContext: InjectionGeneratorContext,
  private val insertHandler: SpringBeanInjectionInsertHandler,
  lazyModel: Lazy<CommonSpringModel>,
  elementPointer: SmartPsiElementPointer<PsiElement>,
  private val injectedBeanName: String,
  modelProvider: () -> CommonSpringModel?,
) : SpringBeanDependencyGeneratorHelper(elementPointer, injectedBeanName, generatorContext, modelProvider) {

  override fun getElementIdentifier(psiElement: PsiElement): String = injectedBeanName

  /**
   * The inserted candidate, while it is still valid.
   */
  override fun findMatchingBeans(prefix: String): List<SpringBeanPointerWrapper> {
    val candidate = insertHandler.beanInjectionCandidate
    if (!candidate.isValid) return emptyList()
    return listOf(SpringBeanPointerWrapper(candidate, injectedBeanName, SpringPresentationProvider.getSpringIcon(candidate)))
  }
}
