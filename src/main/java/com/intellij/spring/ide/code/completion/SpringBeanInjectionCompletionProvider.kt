/*
 * Supplies code completion items that inject Spring beans into an annotated component class. When
 * smart completion is enabled and Spring is configured for the module, addCompletionsForBeans
 * filters the autowiring candidates by the typed prefix. createLookupItems then keeps the beans
 * that can be autowired into the target class and are visible from its resolve scope. For each of
 * these, createLookupElement builds one item under the bean name and one per qualifier value, and
 * each item is wired to a SpringBeanInjectionInsertHandler.
 */
package com.intellij.spring.ide.code.completion

import com.intellij.codeInsight.completion.CompletionResultSet
import com.intellij.codeInsight.completion.PrefixMatcher
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.icons.AllIcons
import com.intellij.microservices.jvm.completion.beans.BeanInjectionCompletionProvider
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtil
import com.intellij.openapi.progress.ProgressManager
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.SmartPsiElementPointer
import com.intellij.psi.createSmartPointer
import com.intellij.spring.SpringPresentationProvider
import com.intellij.spring.core.analysis.services.autowire.checkAutowireCandidate
import com.intellij.spring.core.analysis.services.autowire.getBaseClassesAndInterfaces
import com.intellij.spring.model.SpringBeanPointer
import com.intellij.spring.model.utils.SpringCommonUtils
import com.intellij.spring.settings.SpringGeneralSettings
import javax.swing.Icon
import kotlin.Pair
import org.jetbrains.uast.UClass
import org.jetbrains.uast.toUElementOfType

internal class SpringBeanInjectionCompletionProvider : BeanInjectionCompletionProvider<SpringBeanPointer<*>>() {

  override fun isAvailable(module: Module): Boolean = SpringGeneralSettings.getInstance(module.project).isSmartCompletionAvailability && SpringCommonUtils.isSpringConfigured(module)

  /**
   * The leading space separates the type text from the item; a bean without a resolvable class
   * yields just the space.
   */
  override fun getBeanTypeName(beanToInject: SpringBeanPointer<*>) = " ${beanToInject.beanClass?.name.orEmpty()}"

  override fun getLookupElementIcon(beanToInject: SpringBeanPointer<*>) = SpringPresentationProvider.getSpringIcon(beanToInject)

  override fun canInjectIntoClass(psiClass: PsiClass) = SpringCommonUtils.isAnnotatedComponent(psiClass)

  override fun addCompletionsForBeans(injectionTargetClass: PsiClass, result: CompletionResultSet) {
    // The smart pointer lets the items and insert handlers reach the target class later, after PSI
    // changes that would invalidate a raw reference.
    val injectionTargetClassPointer = injectionTargetClass.createSmartPointer()
    traverseAutowiringCandidates(injectionTargetClass) { candidates ->
      val matching = candidates
        .filter { candidate -> result.prefixMatcher.let { isBeanNameMatches(it, candidate) } }
      createLookupItems(matching, injectionTargetClass, injectionTargetClassPointer, result)
    }
  }

  /**
   * A bean matches when the prefix matches its name, its class name with the first letter
   * lowercased, or any non-null qualifier value. For example, the prefix "user" matches a bean of
   * class UserService through "userService". A bean without a name never matches.
   */
  private fun isBeanNameMatches(matcher: PrefixMatcher, beanPointer: SpringBeanPointer<*>): Boolean {
    val beanName = beanPointer.name ?: return false

    val qualifiedName = beanPointer.beanClass?.name
    if (!matcher.prefixMatches(beanName) &&
        (qualifiedName == null || !matcher.prefixMatches(qualifiedName.decapitalize()))) {
      // bean name does not match, try qualifiers
      val qualifierValues = beanPointer.springBean.springQualifiers.mapNotNull { it.qualifierValue }
      if (qualifierValues.none { matcher.prefixMatches(it) }) {
        return false
      }
    }
    return true
  }

  private fun createLookupItems(
    candidates: Collection<SpringBeanPointer<*>>,
    injectionTargetClass: PsiClass,
    injectionTargetClassPointer: SmartPsiElementPointer<PsiClass>,
    result: CompletionResultSet
  ) {
    // Lets a cancelled completion stop before any candidate is examined.
    ProgressManager.checkCanceled()

    val lookupElements = ArrayList<LookupElement>()

    for (springBeanPointer in candidates) {
      // The target class is converted again for each candidate; if it has no UAST class form, no
      // candidate is offered.
      val uc = injectionTargetClass.toUElementOfType<UClass>() ?: continue
      if (checkAutowireCandidate(uc, springBeanPointer)) {
        // A bean whose file lies outside the target class's resolve scope is replaced by the first
        // of its base classes or interfaces that lies in that scope. If none qualifies, the bean
        // is skipped.
        val resolveScope = injectionTargetClass.resolveScope

        // Check bean scope
        val targetSpringBeanPointer = if (!resolveScope.contains(springBeanPointer.containingFile.virtualFile)) {
          // Let's check potential base classes
          getBaseClassesAndInterfaces(springBeanPointer).firstOrNull { resolveScope.contains(it.containingFile.virtualFile) }
        }
        else springBeanPointer

        if (targetSpringBeanPointer != null) {
          createLookupElement(injectionTargetClassPointer, targetSpringBeanPointer)?.let(lookupElements::add)

          // Qualifier items use the in-scope pointer but take their qualifiers from the original
          // bean; a qualifier without a value produces no item.
          springBeanPointer.springBean.springQualifiers.forEach { qualifier ->
            createLookupElement(injectionTargetClassPointer, targetSpringBeanPointer, qualifier.qualifierValue)?.let(lookupElements::add)
          }
        }
      }
    }

    result.addAllElements(lookupElements)
  }

  private fun createLookupElement(injectionTargetClassPointer: SmartPsiElementPointer<PsiClass>,
                                  beanToInject: SpringBeanPointer<*>,
                                  beanName: String? = beanToInject.name): LookupElement? {
    // Returns null, adding no item, when there is no name, no bean class, or the target class
    // pointer no longer resolves.
    beanName ?: return null
    val beanClassToInject = beanToInject.beanClass ?: return null

    val injectedName = getInjectedName(beanName, beanClassToInject.createSmartPointer())
    val insertHandler = SpringBeanInjectionInsertHandler(injectionTargetClassPointer, beanToInject, injectedName)
    val beanClassToInjectInto = injectionTargetClassPointer.dereference() ?: return null
    val module = ModuleUtil.findModuleForPsiElement(beanClassToInject)

    val (accessIcon, tailText) = getAccessIconAndLocation(beanClassToInjectInto, beanClassToInject, module)

    // The constant is the lookup object, and injectedName is the lookup string matched against the
    // prefix.
    val builder = LookupElementBuilder.create("BeanInjectionObject", injectedName)
      .withPresentableText(injectedName)
      .withItemTextItalic(true)
      .withInsertHandler(insertHandler)
      .withTailText(tailText)
      .withTypeText(getBeanTypeName(beanToInject), accessIcon, true)
      .withIcon(getLookupElementIcon(beanToInject))
      .withPsiElement(beanClassToInject)

    return builder.withLowPriority()
  }

  private fun getAccessIconAndLocation(sourceClass: PsiClass, targetClass: PsiClass, module: Module?): Pair<Icon?, String> {
    val accessInfo = getAccessInfo(sourceClass, targetClass, module)
    // Only an explicit inaccessible result shows a warning icon; missing access info gives no icon
    // and an empty location.
    val accessIcon = if (accessInfo?.accessible == false) AllIcons.General.Warning else null
    val tailText = accessInfo?.targetLocation?.let { " $it" } ?: ""

    return Pair(accessIcon, tailText)
  }
}
