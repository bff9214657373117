// Stand-in for the host IDE's UastReferenceRegistrar.kt: registers UAST reference providers on the PSI reference registrar.
@file:JvmName("UastReferenceRegistrar")

package com.intellij.psi

import com.intellij.openapi.util.Key
import com.intellij.patterns.ElementPattern
import com.intellij.patterns.PatternCondition
import com.intellij.patterns.PlatformPatterns
import com.intellij.patterns.uast.UExpressionPattern
import com.intellij.patterns.uast.injectionHostUExpression
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UPolyadicExpression
import org.jetbrains.uast.UVariable
import org.jetbrains.uast.toUElement

/** The PSI element that references are being asked for. */
@JvmField
val REQUESTED_PSI_ELEMENT: Key<PsiElement> = Key.create("REQUESTED_PSI_ELEMENT")

/** Where a string constant is used, when its references come from a usage rather than its own place. */
@JvmField
val USAGE_PSI_ELEMENT: Key<PsiElement> = Key.create("USAGE_PSI_ELEMENT")

private val REQUESTED_UAST_ELEMENT: Key<UElement> = Key.create("REQUESTED_UAST_ELEMENT")

fun PsiReferenceRegistrar.registerUastReferenceProvider(pattern: ElementPattern<out UElement>,
                                                         provider: UastReferenceProvider,
                                                         priority: Double = 0.0) {
  registerReferenceProvider(uastPsiPattern(pattern, provider), UastReferenceProviderAdapter(provider), priority)
}

fun uastInjectionHostReferenceProvider(provider: (UExpression, PsiLanguageInjectionHost) -> Array<PsiReference>): UastInjectionHostReferenceProvider =
  object : UastInjectionHostReferenceProvider() {
    override fun getReferencesForInjectionHost(uExpression: UExpression, host: PsiLanguageInjectionHost,
                                               context: ProcessingContext?): Array<PsiReference> = provider(uExpression, host)
  }

/** The provider gets the expression, its host, and the usage that matched (the host itself when it matched in place). */
fun uastReferenceProviderByUsage(provider: (UExpression, PsiLanguageInjectionHost, PsiElement) -> Array<PsiReference>): UastReferenceProvider =
  object : UastInjectionHostReferenceProvider() {
    override fun getReferencesForInjectionHost(uExpression: UExpression, host: PsiLanguageInjectionHost,
                                               context: ProcessingContext?): Array<PsiReference> =
      provider(uExpression, host, context?.get(USAGE_PSI_ELEMENT) ?: host)
  }

/** References for expressions that match [usagePattern] in place, and for string constants used where it matches. */
fun PsiReferenceRegistrar.registerReferenceProviderByUsage(expressionPattern: UExpressionPattern<*, *>,
                                                           usagePattern: UExpressionPattern<*, *>,
                                                           provider: UastReferenceProvider,
                                                           priority: Double = 0.0) {
  registerUastReferenceProvider(usagePattern, provider, priority)
  registerUastReferenceProvider(expressionPattern, UastReferenceByUsageAdapter(usagePattern, provider), priority)
}

fun PsiReferenceRegistrar.registerReferenceProviderByUsage(usagePattern: UExpressionPattern<*, *>,
                                                           provider: UastReferenceProvider,
                                                           priority: Double = 0.0) {
  registerReferenceProviderByUsage(injectionHostUExpression(), usagePattern, provider, priority)
}

private fun uastPsiPattern(pattern: ElementPattern<out UElement>, provider: UastReferenceProvider): ElementPattern<PsiElement> =
  PlatformPatterns.psiElement().with(object : PatternCondition<PsiElement>("uastPattern") {
    override fun accepts(psi: PsiElement, context: ProcessingContext?): Boolean {
      val uElement = psi.toUElement() ?: return false
      if (provider.supportedUElementTypes.none { it.isInstance(uElement) }) return false
      val processingContext = context ?: ProcessingContext()
      processingContext.put(REQUESTED_PSI_ELEMENT, psi)
      processingContext.put(REQUESTED_UAST_ELEMENT, uElement)
      return pattern.accepts(uElement, processingContext)
    }
  })

private class UastReferenceProviderAdapter(private val provider: UastReferenceProvider) : PsiReferenceProvider() {
  override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
    val uElement = context.get(REQUESTED_UAST_ELEMENT)?.takeIf { it.sourcePsi == element }
                   ?: element.toUElement()
                   ?: return PsiReference.EMPTY_ARRAY
    context.put(REQUESTED_PSI_ELEMENT, element)
    context.put(USAGE_PSI_ELEMENT, null)
    return provider.getReferencesByElement(uElement, context)
  }
}

/** Gives the provider's references to a string constant's initializer when one of the constant's usages matches. */
private class UastReferenceByUsageAdapter(private val usagePattern: ElementPattern<out UElement>,
                                          private val provider: UastReferenceProvider) : UastReferenceProvider(UExpression::class.java) {
  override fun getReferencesByElement(element: UElement, context: ProcessingContext): Array<PsiReference> {
    val variable = when (val parent = element.uastParent) {
      is UVariable -> parent
      is UPolyadicExpression -> parent.uastParent as? UVariable
      else -> null
    } ?: return PsiReference.EMPTY_ARRAY
    val usage = directVariableUsages(variable.javaPsi).firstOrNull { usagePattern.accepts(it.toUElement()) }
                ?: return PsiReference.EMPTY_ARRAY
    context.put(USAGE_PSI_ELEMENT, usage)
    return provider.getReferencesByElement(element, context)
  }

  /** The references to the variable in its own file (the stand-in searches no further). */
  private fun directVariableUsages(variable: PsiVariable): List<PsiElement> {
    val usages = ArrayList<PsiElement>()
    fun visit(psi: PsiElement) {
      if (psi is PsiReferenceExpression && psi.resolve() == variable) usages.add(psi)
      psi.children.forEach(::visit)
    }
    variable.containingFile?.let(::visit)
    return usages
  }
}
