// Stand-in for the host IDE's bean injection completion: in a method body of a class that can take beans, offers beans to inject.
package com.intellij.microservices.jvm.completion.beans

import com.intellij.codeInsight.completion.CompletionParameters
import com.intellij.codeInsight.completion.CompletionProvider
import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.completion.CompletionUtil
import com.intellij.codeInsight.completion.PrioritizedLookupElement
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.JavaPsiFacade
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiModifier
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.util.ProcessingContext
import javax.swing.Icon

abstract class BeanInjectionCompletionProvider<T : Any> : CompletionProvider<CompletionParameters>() {
  /** Whether the module offers bean injection at all. */
  abstract fun isAvailable(module: Module): Boolean

  abstract fun getBeanTypeName(beanToInject: T): String

  abstract fun getLookupElementIcon(beanToInject: T): Icon?

  abstract fun canInjectIntoClass(psiClass: PsiClass): Boolean

  abstract fun addCompletionsForBeans(injectionTargetClass: PsiClass, result: CompletionResultSet)

  /** How completion runs: only on a non-empty prefix, beans being found in one pass. */
  protected open val completionStrategy: CompletionStrategy = CompletionStrategy()

  /** Basic completion, in a module where injection is available. */
  protected open fun canComplete(parameters: CompletionParameters): Boolean {
    val module = ModuleUtilCore.findModuleForPsiElement(parameters.position) ?: return false
    return isAvailable(module)
  }

  override fun addCompletions(parameters: CompletionParameters, context: ProcessingContext, result: CompletionResultSet) {
    if (!canComplete(parameters)) return
    val injectionTargetClass = parameters.position.getContainingStaticClass()?.let { CompletionUtil.getOriginalOrSelf(it) }
                                 ?.takeIf { canInjectIntoClass(it) } ?: return
    if (!completionStrategy.isCompletable(result)) return
    completionStrategy.handle(parameters, result) {
      addCompletionsForBeans(injectionTargetClass, result)
    }
  }

  /**
   * The name a bean is injected under: the bean name when it is a valid identifier, else the class name
   * with a lower-case first letter.
   */
  protected fun getInjectedName(beanName: String, beanClassPointer: SmartPsiElementPointer<PsiClass>): String {
    val project = beanClassPointer.project
    if (JavaPsiFacade.getInstance(project).nameHelper.isIdentifier(beanName)) return beanName
    val className = beanClassPointer.element?.name ?: return beanName
    return className.replaceFirstChar { it.lowercaseChar() }
  }

  /** The variant ranked below the ordinary completion variants. */
  protected fun LookupElementBuilder.withLowPriority(): LookupElement = PrioritizedLookupElement.withPriority(this, -1.0)

  /** The nearest enclosing class that is top-level or static, the one that holds injected members. */
  protected fun PsiElement.getContainingStaticClass(): PsiClass? {
    var psiClass = PsiTreeUtil.getParentOfType(this, PsiClass::class.java, false)
    while (psiClass != null) {
      if (psiClass.containingClass == null || psiClass.hasModifierProperty(PsiModifier.STATIC)) return psiClass
      psiClass = psiClass.containingClass
    }
    return null
  }

  /** How a completion request for beans runs. */
  open class CompletionStrategy {
    /** Beans are offered once something was typed. */
    open fun isCompletable(result: CompletionResultSet): Boolean = result.prefixMatcher.prefix.isNotEmpty()

    open fun handle(parameters: CompletionParameters, result: CompletionResultSet, action: () -> Unit) {
      action()
    }
  }
}
