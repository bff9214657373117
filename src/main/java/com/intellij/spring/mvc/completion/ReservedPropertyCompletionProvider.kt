/*
 * Offers controller parameter names as basic completion items inside request handler methods of
 * Spring controllers. addCompletions checks the caret, the enclosing controller class and handler
 * method, then lets the inherited completion strategy run addCompletionsForParameters. That method
 * asks every ControllerParameterProvider extension whether it can be injected into the method and
 * turns each accepted one into a low-priority lookup item. Insertion is delegated to
 * ReservedParamInsertHandler, which receives a smart pointer to the method rather than the UMethod
 * itself.
 */
package com.intellij.spring.mvc.completion

import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.completion.JavaCompletionSorting
import com.intellij.codeInsight.completion.PrioritizedLookupElement
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.microservices.jvm.completion.beans.BeanInjectionCompletionProvider
import com.intellij.openapi.application.runReadActionBlocking
import com.intellij.openapi.module.Module
import com.intellij.openapi.progress.ProgressManager
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.spring.SpringApiIcons
import com.intellij.spring.model.utils.SpringCommonUtils
import com.intellij.spring.mvc.SpringControllerUtils
import com.intellij.spring.settings.SpringGeneralSettings
import com.intellij.uast.UastSmartPointer
import com.intellij.util.ProcessingContext
import javax.swing.Icon
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UReferenceExpression
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.getUastParentOfType
import org.jetbrains.uast.toUElement

/**
 * Completes parameters of request handler methods in Spring controllers
 * with the parameters offered by [ControllerParameterProvider] extensions.
 */
internal class ReservedPropertyCompletionProvider() : BeanInjectionCompletionProvider<ControllerParameterProvider<*>>() {

  /**
   * Both must hold: smart completion enabled in the project's Spring settings, and Spring
   * configured for the module.
   */
  override fun isAvailable(module: Module): Boolean {
    return SpringGeneralSettings.getInstance(module.project).isSmartCompletionAvailability
           && SpringCommonUtils.isSpringConfigured(module)
  }

  /**
   * Requires the base checks to pass and the nearest enclosing UAST method, found strictly above
   * the caret element, to be a request handler.
   */
  private fun canCompleteParameter(parameters: CompletionParameters): Boolean {
    if (!super.canComplete(parameters)) return false
    val element = parameters.position.toUElement() ?: return false
    val psiMethod = element.getParentOfType(UMethod::class.java, true) ?: return false

    return SpringControllerUtils.isRequestHandler(psiMethod.javaPsi)
  }

  override fun canInjectIntoClass(psiClass: PsiClass): Boolean {
    return SpringControllerUtils.isController(psiClass)
  }

  override fun addCompletionsForBeans(injectionTargetClass: PsiClass, result: CompletionResultSet) {
    // There are no beans in this injection strategy.
    // It's for property completion
  }

  /**
   * Used as the presentable text in createLookupElement, so items show the parameter's variable
   * name.
   */
  override fun getBeanTypeName(beanToInject: ControllerParameterProvider<*>): String {
    return beanToInject.paramDescriptor().variableName
  }

  /**
   * Falls back to the Spring property icon when the provider's presentation has no icon.
   */
  override fun getLookupElementIcon(beanToInject: ControllerParameterProvider<*>): Icon {
    return beanToInject.presentation.icon ?: SpringApiIcons.SpringProperty
  }

  override fun addCompletions(parameters: CompletionParameters, context: ProcessingContext, result: CompletionResultSet) {
    if (!canCompleteParameter(parameters)) return

    val element = parameters.position.toUElement()
    // Continues only when the caret sits inside a reference expression; the found parent itself is
    // not used.
    element?.getParentOfType(UReferenceExpression::class.java, true) ?: return
    // Class and method come from the original file position; the class must be a controller and
    // the method a request handler, or nothing is added.
    val injectionTargetClass = parameters.originalPosition?.getContainingStaticClass()?.takeIf { canInjectIntoClass(it) } ?: return
    val injectingTargetMethod = parameters.originalPosition?.getUastParentOfType<UMethod>()?.takeIf { psiElement -> SpringControllerUtils.isRequestHandler(psiElement.javaPsi) }
                                ?: return
    val completionStrategy = completionStrategy
    // If the strategy cannot complete for the current prefix, completion restarts on any prefix
    // change so it is tried again while typing.
    if (!completionStrategy.isCompletable(result)) {
      result.restartCompletionOnAnyPrefixChange()
      return
    }
    var result = result
    // Java sorting is wrapped around the result set before any item is added, so every item below
    // is sorted by it.
    result = JavaCompletionSorting.addJavaSorting(parameters, result)

    completionStrategy.handle(parameters, result) {
      // Lets a cancelled completion stop before any provider is queried.
      ProgressManager.checkCanceled()
      addCompletionsForParameters(injectingTargetMethod, result)
    }
  }

  private fun addCompletionsForParameters(injectingTargetMethod: UMethod, result: CompletionResultSet?) {
    // Created once per call and shared by the insert handlers of all items.
    val injectionTargetMethodPointer = UastSmartPointer(injectingTargetMethod, UMethod::class.java)
    // Provider checks and class lookups read PSI, so the whole candidate list is built inside one
    // blocking read action.
    val lookupElements = runReadActionBlocking {
      val contextElement = injectingTargetMethod.javaPsi
      controllerParamCandidates(injectingTargetMethod).map {
        createLookupElement(contextElement, it, ReservedParamInsertHandler(injectionTargetMethodPointer, it))
      }
    }

    result?.addAllElements(lookupElements)
  }

  /**
   * Keeps extension registration order and drops every provider that rejects the method.
   */
  private fun controllerParamCandidates(uMethod: UMethod): List<ControllerParameterProvider<*>> =
    CONTROLLER_PARAMETER_PROVIDER.extensionList.filter {
      it.isInjectable(uMethod)
    }

  private fun createLookupElement(context: PsiElement,
                                  provider: ControllerParameterProvider<*>,
                                  insertHandler: InsertHandler<LookupElement>): LookupElement {
    // All items share one lookup object and insert the provider's variable name; the fake PSI
    // element ties each item to its provider in the method's context.
    val builder = LookupElementBuilder.create(CONTROLLER_PARAM_INJECTION_LOOKUP_OBJECT, provider.paramDescriptor().variableName)
      .withPresentableText(getBeanTypeName(provider))
      .withItemTextItalic(true)
      .withInsertHandler(insertHandler)
      .withTypeText(provider.getClassFqn(context))
      .withIcon(getLookupElementIcon(provider))
      .withPsiElement(ControllerParameterFakePsiElement(context, provider))
    return withLowPriority(builder)
  }

  /**
   * Priority -10.0 plus explicit proximity -1 rank these items below ordinary completion results.
   */
  private fun withLowPriority(lookupElement: LookupElement): LookupElement {
    return PrioritizedLookupElement.withExplicitProximity(PrioritizedLookupElement.withPriority(lookupElement,
                                                                                               -10.0), -1)
  }

  companion object {
    /**
     * Lookup object shared by every item this provider creates.
     */
    const val CONTROLLER_PARAM_INJECTION_LOOKUP_OBJECT: String = "ControllerParamInjectionObject"
  }
}
