/*
 * Resolves an unresolved simple name reference by injecting a Spring bean into the class that
 * encloses it. The bean is one found in the Spring model, or a new class made from a file
 * template. searchAndAutowireBean runs the whole flow in a coroutine on the service scope. It
 * captures a PsiContext, searches for beans under modal progress, picks or creates the target
 * class, then builds and runs an autowire action. PSI is read only inside readAction blocks, and
 * dialogs run on Dispatchers.EDT. Whenever a step yields null, the flow stops without any further
 * effect.
 */
package com.intellij.spring.ide.highlighting.create

import com.intellij.microservices.jvm.inject.InjectionCommandContext
import com.intellij.microservices.jvm.inject.InjectionGeneratorContext
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Ref
import com.intellij.platform.ide.progress.withModalProgress
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.createSmartPointer
import com.intellij.spring.core.analysis.services.SpringAutowireUtil
import com.intellij.spring.core.analysis.services.SpringBundle
import com.intellij.spring.core.analysis.services.autowire.SpringBeanPointerWrapper
import com.intellij.spring.create.SpringComponentContainerProvider
import com.intellij.spring.create.createClassInContainer
import com.intellij.spring.ide.code.actions.generate.autowire.BeanStructureViewSettings
import com.intellij.spring.ide.code.actions.generate.autowire.BeanTreeModel
import com.intellij.spring.ide.code.actions.generate.autowire.BeanTreeStructure
import com.intellij.spring.model.BeanService
import com.intellij.spring.model.SpringBeanPointer
import com.intellij.spring.model.utils.SpringModelUtils
import com.intellij.spring.templates.MatcherContext
import com.intellij.spring.templates.SpringFileTemplateDescriptor
import com.intellij.spring.templates.SpringTemplateProvider
import com.intellij.uast.createUastSmartPointer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.VisibleForTesting
import org.jetbrains.uast.UClass
import org.jetbrains.uast.USimpleNameReferenceExpression
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.toUElement

/**
 * Searches for a bean matching an unresolved reference, or creates a new one, and autowires it.
 */
@VisibleForTesting
@Service(Service.Level.PROJECT)
@ApiStatus.Internal
class SpringSearchOrCreateAndAutowireBeanService(val cs: CoroutineScope) {

  companion object {

    /**
     * There is one instance per project, obtained through the project's service container.
     */
    internal fun getInstance(project: Project) = project.service<SpringSearchOrCreateAndAutowireBeanService>()
  }

  /**
   * Returns at once, because all work runs in a coroutine launched on cs, so cancelling that scope
   * cancels an unfinished search or creation.
   */
  internal fun searchAndAutowireBean(uExpression: USimpleNameReferenceExpression, editor: Editor) {
    cs.launch {
      // Gather PSI context information
      val psiContext = readAction {
        // If the expression has no source PSI, or no enclosing class (the expression itself is
        // excluded), the read action yields null and the launch ends with no effect.
        val contextPsiElement = uExpression.sourcePsi ?: return@readAction null
        val containingUClass = uExpression.getParentOfType<UClass>(true) ?: return@readAction null
        PsiContext(
          contextPsiElement = contextPsiElement,
          contextUElement = uExpression,
          expressionText = uExpression.identifier,
          containingPsiClass = containingUClass.javaPsi,
          containingUClass = containingUClass,
          project = contextPsiElement.project
        )
      } ?: return@launch

      // Find matching beans
      val matchingBeans = findMatchingBeans(psiContext)
      // Zero matches lead to creating a bean, and exactly one match uses that bean's class
      // directly. Two or more matches open a selection dialog. A null from any branch, such as a
      // declined dialog or a class with no UClass form, ends the flow before autowiring.
      val autowireTargetUClass = when {
        matchingBeans.isEmpty() -> createNewBean(psiContext, editor)
        matchingBeans.size == 1 -> readAction {
          matchingBeans.first().bean.beanClass.toUElement(UClass::class.java)
        }
        else -> selectBean(psiContext, matchingBeans, editor)
      } ?: return@launch

      autowireBean(psiContext, editor, autowireTargetUClass)
    }
  }

  // region Bean creation
  private suspend fun createNewBean(psiContext: PsiContext, editor: Editor): UClass? {
    // Check if bean creation is allowed
    val createBeanConfirmed = askToCreateNewBean(psiContext.project)
    // When the user declines, null propagates to searchAndAutowireBean, and nothing is created or
    // injected.
    if (!createBeanConfirmed) return null

    val identifier = psiContext.expressionText
    // The first character is upper-cased, so a reference "userService" gives the class name
    // "UserService".
    val beanClassName = identifier.capitalize()

    // Select template
    val template = selectBeanTemplate(psiContext, beanClassName) ?: return null

    return createNewBeanClass(psiContext, template, editor)
  }

  private suspend fun askToCreateNewBean(project: Project): Boolean {
    // In test mode the confirmation dialog is skipped and creation is treated as confirmed.
    if (isTestMode()) return true
    // A null dialog result counts as a refusal.
    return withContext(Dispatchers.EDT) {
      askToCreateNewBeanDialog(project)
    } ?: false
  }

  private suspend fun selectBeanTemplate(
    psiContext: PsiContext,
    beanClassName: String
  ): SpringFileTemplateDescriptor? {
    // If the element belongs to no module, no template can be looked up, so creation is abandoned.
    val (module, templates) = readAction {
      val module = ModuleUtilCore.findModuleForPsiElement(psiContext.contextPsiElement)
                   ?: return@readAction null
      val psiFile = psiContext.contextPsiElement.containingFile
      val project = module.project
      val matcherContext = MatcherContext(project, module, psiFile = psiFile)
      val currentFileExt = psiFile.fileType.defaultExtension.lowercase()
      val allTemplates = SpringTemplateProvider.getTemplates(module)
      // A template is kept only if it allows creation from a reference, has a file with the
      // current file's extension, and its matcher accepts the identifier. If none are kept, every
      // injectable template is offered regardless of extension.
      val templates = allTemplates
                        .filter {
                          it.canCreateFromReference
                          && isTemplateApplicable(it, currentFileExt, matcherContext, psiContext.expressionText)
                        }
                        .ifEmpty { allTemplates.filter { it.isInjectable } }
      return@readAction module to templates
    } ?: return null

    // With exactly one candidate the dialog is skipped. An empty list still reaches the dialog.
    if (templates.size == 1) {
      return templates[0]
    }

    return withContext(Dispatchers.EDT) {
      selectBeanTemplateDialog(module, psiContext, beanClassName, templates)
    }
  }

  private fun isTemplateApplicable(
    template: SpringFileTemplateDescriptor,
    currentFileExt: String,
    context: MatcherContext,
    identifier: String
  ): Boolean {
    // Each template file name is reduced to its lower-cased text after the last dot, so
    // "Service.KT" gives "kt". A name without a dot is used whole.
    val templateFileExtensions = template.fileTemplates.map { fileName ->
      fileName.substringAfterLast(".").lowercase()
    }
    // Both the extension check and the template's own matcher must pass.
    return templateFileExtensions.contains(currentFileExt) && template.templateMatcher.isMatched(context, identifier)
  }

  private suspend fun createNewBeanClass(
    psiContext: PsiContext,
    template: SpringFileTemplateDescriptor,
    editor: Editor
  ): UClass? {
    // The context carries the raw reference as the bean name and its capitalized form as the class
    // name, e.g. "userService" and "UserService".
    val context = readAction {
      val beanName = psiContext.expressionText
      SpringComponentContainerProvider.Context(
        template,
        editor,
        beanName,
        beanName.capitalize(),
        psiContext.contextPsiElement
      )
    }
    // This may return an existing class instead of creating one, when a bean with this name is
    // already known.
    return createBeanClass(context, psiContext.containingUClass)
  }
  // endregion

  // region Bean selection

  private suspend fun findMatchingBeans(psiContext: PsiContext): List<SpringBeanPointerWrapper> {
    // The search runs under a modal progress dialog, so the user cannot edit while it runs.
    return withModalProgress(
      psiContext.project,
      SpringBundle.message("spring.search.matching.beans.title")
    ) {
      findMatchingBeansTask(psiContext)
    }
  }

  private suspend fun selectBean(
    psiContext: PsiContext,
    existingBeans: List<SpringBeanPointerWrapper>,
    editor: Editor
  ): UClass? {
    // The tree model takes smart pointers to the class and the element, so it is built inside a
    // read action.
    val treeModel = readAction {
      BeanTreeModel(
        psiContext.project,
        psiContext.containingUClass.createUastSmartPointer(),
        psiContext.contextPsiElement.createSmartPointer(),
        cs
      )
    }
    val loader = SelectBeanLoader(existingBeans)
    val structure = BeanTreeStructure(psiContext.project, treeModel, BeanStructureViewSettings(showPackages = true))
    // Waits for the tree to finish loading, so the dialog opens with every found bean already
    // listed.
    structure.loadModel(loader).join()
    return withContext(Dispatchers.EDT) {
      selectBeanDialog(treeModel, loader, structure, editor)
    }
  }

  // endregion

  // region Bean creation

  private suspend fun createBeanClass(context: SpringComponentContainerProvider.Context, containingUClass: UClass): UClass? {
    // Check if bean already exists
    val existingBeanClass = readAction {
      // Looking up the name first avoids creating a second class for a bean that already exists.
      doesBeanExist(containingUClass, context.beanName)
    }
    if (existingBeanClass != null) {
      // If the existing class has no UClass form, null is returned and no new class is created.
      return existingBeanClass.toUElement(UClass::class.java)
    }

    return createClassInContainer(context)
  }

  private fun doesBeanExist(uClass: UClass, identifier: String): PsiClass? {
    // The processor stores the matching bean pointer in this Ref, which stays empty when no bean
    // matches.
    val springBeanPointerRef = Ref.create<SpringBeanPointer<*>>()
    val doesBeanExistProcessor = doesBeanExistProcessor(identifier, springBeanPointerRef)
    val javaPsi = uClass.javaPsi
    val commonSpringModel = SpringAutowireUtil.getProcessingSpringModel(javaPsi)
    // With no Spring model for the class, no beans are processed and the method returns null.
    commonSpringModel?.processAllBeans(doesBeanExistProcessor, false)
    return springBeanPointerRef.get()?.beanClass
  }
  // endregion

  // region Bean autowiring

  private suspend fun autowireBean(psiContext: PsiContext, editor: Editor, createdUClass: UClass?) {
    // Everything needed to inject is gathered inside the read action. The resulting action is
    // invoked only after the read action ends.
    val autowireAction = readAction {
      // A null target class yields no action, so nothing is injected.
      val createdClass = createdUClass?.javaPsi ?: return@readAction null
      val contextPointer = psiContext.contextPsiElement.createSmartPointer()
      val beanName = psiContext.expressionText
      val commandContext = InjectionCommandContext(cs, Any(), SpringBundle.message("spring.add.bean.dependency.command.name", beanName))
      val targetUClass = psiContext.containingUClass
      val project = psiContext.project
      val targetPsiFile = psiContext.contextPsiElement.containingFile
      val generatorContext = InjectionGeneratorContext(targetUClass, project, targetPsiFile, editor, commandContext)
      // The chosen class is wrapped under the reference's name and turned into a bean pointer
      // directly, without looking the bean up in the Spring model.
      val beanStub = ImmediateSpringComponentStub(createdClass, beanName)
      val springBeanPointer = BeanService.getInstance().createSpringBeanPointer(beanStub)
      val bean = SpringBeanPointerWrapper(springBeanPointer, beanName)
      // The Spring model of the target class is computed only if the action asks for it, and at
      // most once.
      val lazyModel = lazy {
        SpringModelUtils.getInstance().getPsiClassSpringModel(targetUClass.javaPsi)
      }
      return@readAction AutowireAction(contextPointer, beanName, generatorContext, bean) { lazyModel.value }
    }
    // A null action, from a missing target class, is skipped.
    autowireAction?.invoke()
  }


  //endregion

  internal data class PsiContext(
    val contextPsiElement: PsiElement,
    val contextUElement: USimpleNameReferenceExpression,
    val expressionText: String,
    val containingPsiClass: PsiClass,
    val containingUClass: UClass,
    val project: Project
  )
}
