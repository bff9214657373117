// Stand-in for the host IDE's PathVariableReferenceProvider: references from the `{name}` variables of a URL path to the parameters that consume them.
package com.intellij.microservices.jvm.pathvars

import com.intellij.microservices.jvm.pathvars.usages.PathVariableUsageSearcher
import com.intellij.microservices.url.references.FrameworkUrlPathSpecification
import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.UastInjectionHostReferenceProvider
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UExpression

open class PathVariableReferenceProvider(
  private val urlPathSpecification: FrameworkUrlPathSpecification,
  private val usageSearcher: PathVariableUsageSearcher,
) : UastInjectionHostReferenceProvider() {

  /** One reference per `{name}` of the path; each resolves to the first parameter consuming the variable. */
  override fun getReferencesForInjectionHost(uExpression: UExpression, host: PsiLanguageInjectionHost,
                                             context: ProcessingContext?): Array<PsiReference> {
    val range = ElementManipulators.getValueTextRange(host)
    val text = range.substring(host.text)
    return VARIABLE.findAll(text).map { match ->
      val name = match.groups[1]!!
      VariableReference(host, TextRange(range.startOffset + name.range.first, range.startOffset + name.range.last + 1), usageSearcher)
    }.toList().toTypedArray()
  }

  private class VariableReference(element: PsiElement, range: TextRange, private val searcher: PathVariableUsageSearcher)
    : PsiReferenceBase<PsiElement>(element, range, true) {
    override fun resolve(): PsiElement? = searcher.findUsages(element, value).firstOrNull()
  }

  companion object {
    private val VARIABLE = Regex("\\{\\*?([A-Za-z_$][\\w$]*)(?::[^}]*)?}")

    /**
     * References from a path variable name used in code (e.g. `request.pathVariable("id")`) to the variable; the
     * stand-in knows no URL index to find the declaring `{id}`, so they resolve to nothing.
     */
    @JvmField
    val TO_PATH_VARIABLE: UastInjectionHostReferenceProvider = object : UastInjectionHostReferenceProvider() {
      override fun getReferencesForInjectionHost(uExpression: UExpression, host: PsiLanguageInjectionHost,
                                                 context: ProcessingContext?): Array<PsiReference> {
        val range = ElementManipulators.getValueTextRange(host)
        if (range.isEmpty) return PsiReference.EMPTY_ARRAY
        return arrayOf(object : PsiReferenceBase<PsiElement>(host, range, true) {
          override fun resolve(): PsiElement? = null
        })
      }
    }
  }
}
