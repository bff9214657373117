/*
 * Adapts the shared dependency generator to one bean that is already known: the constructor passes
 * the context, name, generator context and model supplier to the superclass, and the overrides pin
 * the identifier and the match list to that bean.
 */
package com.intellij.spring.ide.highlighting.create

import com.intellij.microservices.jvm.inject.InjectionGeneratorContext
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.spring.CommonSpringModel
import com.intellij.spring.core.analysis.services.autowire.SpringBeanPointerWrapper
import com.intellij.spring.ide.code.actions.generate.SpringBeanDependencyGeneratorHelper

internal class AutowireBeanGeneratorHelper(
  contextPointer: SmartPsiElementPointer<PsiElement>,
  private val beanName: String,
  generatorContext: InjectionGeneratorContext,
  private val beanWrapper: SpringBeanPointerWrapper,
  superCallParam: () -> CommonSpringModel,
) : SpringBeanDependencyGeneratorHelper(contextPointer,
                                        beanName,
                                        generatorContext,
                                        superCallParam) {
  override fun getElementIdentifier(psiElement: PsiElement): String = beanName

  /**
   * The prefix is ignored, so any search the superclass makes yields exactly this one wrapper.
   */
  override fun findMatchingBeans(prefix: String): List<SpringBeanPointerWrapper> = listOf(beanWrapper)
}
