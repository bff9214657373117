package com.intellij.spring.ide.highlighting.create

import com.intellij.microservices.jvm.inject.InjectionGeneratorContext
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Ref
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.spring.CommonSpringModel
import com.intellij.spring.core.analysis.services.autowire.SpringBeanPointerWrapper
import com.intellij.spring.ide.code.actions.generate.autowire.BeanTreeModel
import com.intellij.spring.ide.code.actions.generate.autowire.BeanTreeStructure
import com.intellij.spring.ide.code.actions.selectTemplate
import com.intellij.spring.model.SpringBeanPointer
import com.intellij.spring.templates.SpringFileTemplateDescriptor
import kotlinx.coroutines.suspendCancellableCoroutine
import org.jetbrains.uast.UClass

// The steps of SpringSearchOrCreateAndAutowireBeanService, each served by the class of the same name.

/**
 * Asks whether to create a new bean; must be called on the EDT.
 */
internal suspend fun askToCreateNewBeanDialog(project: Project): Boolean? = AskToCreateNewBeanCoroutine(project)()

/**
 * Lets the user pick the template of the new bean class; must be called on the EDT.
 */
internal suspend fun selectBeanTemplateDialog(
  module: Module,
  psiContext: SpringSearchOrCreateAndAutowireBeanService.PsiContext,
  beanClassName: String,
  templates: List<SpringFileTemplateDescriptor>,
): SpringFileTemplateDescriptor? = suspendCancellableCoroutine { continuation ->
  val file = psiContext.contextPsiElement.containingFile
  selectTemplate(module, file, beanClassName, templates, SelectBeanTemplateCallback(continuation))
}

/**
 * Lets the user pick one of the loaded beans and answers its class; must be called on the EDT.
 */
internal suspend fun selectBeanDialog(
  model: BeanTreeModel,
  loader: SelectBeanLoader,
  structure: BeanTreeStructure,
  editor: Editor,
): UClass? = SelectBeanCoroutine(model, loader, structure, editor)()

/**
 * The beans whose names match the unresolved reference.
 */
internal suspend fun findMatchingBeansTask(psiContext: SpringSearchOrCreateAndAutowireBeanService.PsiContext): List<SpringBeanPointerWrapper> =
  FindMatchingBeansCoroutine(psiContext)()

/**
 * A processor that stores the first bean named identifier in exactMatch and then stops.
 */
internal fun doesBeanExistProcessor(identifier: String, exactMatch: Ref<SpringBeanPointer<*>>): DoesBeanExistProcessor =
  DoesBeanExistProcessor(identifier, exactMatch)

/**
 * Injects the given bean into the class of the generator context at the context element, under
 * the bean's name.
 */
internal class AutowireAction(
  private val contextPointer: SmartPsiElementPointer<PsiElement>,
  private val beanName: String,
  private val generatorContext: InjectionGeneratorContext,
  private val bean: SpringBeanPointerWrapper,
  private val modelProvider: () -> CommonSpringModel,
) {
  suspend operator fun invoke() {
    AutowireBeanGeneratorHelper(contextPointer, beanName, generatorContext, bean, modelProvider)()
  }
}
