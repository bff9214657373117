/*
 * Handles insertion of a chosen Spring bean completion item. Its command work runs in the
 * coroutine scope of the project's autowired-generator service, and generation is handed to a
 * Spring-specific helper.
 */
package com.intellij.spring.ide.code.completion

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.microservices.jvm.completion.beans.BeanInjectionInsertHandler
import com.intellij.microservices.jvm.inject.InjectionGeneratorContext
import com.intellij.microservices.jvm.inject.InjectionGeneratorHelper
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.createSmartPointer
import com.intellij.spring.ide.code.generate.SpringAutowiredGeneratorService
import com.intellij.spring.model.SpringBeanPointer
import com.intellij.spring.model.utils.SpringModelUtils
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.uast.UClass
import org.jetbrains.uast.toUElementOfType

class SpringBeanInjectionInsertHandler(
  injectionTargetClassPointer: SmartPsiElementPointer<out PsiElement>,
  val beanInjectionCandidate: SpringBeanPointer<*>,
  injectedBeanName: String
) : BeanInjectionInsertHandler(injectionTargetClassPointer, injectedBeanName) {

  override fun getCommandContextScope(project: Project): CoroutineScope {
    return SpringAutowiredGeneratorService.getInstance(project).scope
  }

  override fun getInjectionGeneratorHelper(
    elementAtCaret: PsiElement,
    item: LookupElement,
    generatorContext: InjectionGeneratorContext,
    module: Module
  ): InjectionGeneratorHelper<*>? {
    // If the target pointer no longer resolves, or the element has no UAST class form, null is
    // returned and no helper is built.
    val uc = injectionTargetClassPointer.element?.toUElementOfType<UClass>() ?: return null
    // The Spring model for the target class is computed on first access only; the same lazy value
    // is passed both as the model and as a supplier through lazyModel::value.
    val lazyModel = lazy {
      SpringModelUtils.getInstance().getPsiClassSpringModel(uc.javaPsi)
    }
    return SpringBeanInjectionGeneratorHelper(generatorContext, this, lazyModel, elementAtCaret.createSmartPointer(), injectedBeanName, lazyModel::value)
  }

}
