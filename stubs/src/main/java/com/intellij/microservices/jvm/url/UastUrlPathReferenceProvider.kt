// Stand-in for the host IDE's UAST URL path reference providers: references for the path segments of URL strings, built by an injector.
package com.intellij.microservices.jvm.url

import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.UastInjectionHostReferenceProvider
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UExpression

/** References for a URL path string, made by the function from the expression and its string PSI. */
class UastUrlPathReferenceProvider(private val provider: (UExpression, PsiElement) -> Array<PsiReference>) : UastInjectionHostReferenceProvider() {
  override fun getReferencesForInjectionHost(uExpression: UExpression, host: PsiLanguageInjectionHost,
                                             context: ProcessingContext?): Array<PsiReference> = provider(uExpression, host)
}

/** Builds URL path references for strings that are paths or URLs with one of the schemes. */
class UrlPathReferenceInjector(private val schemes: List<String>,
                               private val rootContextFactory: ((UExpression) -> UrlPathContext)?) {
  /** The URL context a path string is relative to (e.g. the prefix of the enclosing route). */
  fun withDefaultRootContextProviderFactory(factory: (UExpression) -> UrlPathContext): UrlPathReferenceInjector =
    UrlPathReferenceInjector(schemes, factory)

  fun buildReferences(uExpression: UExpression): UrlPathReferences =
    UrlPathReferences(schemes, rootContextFactory?.invoke(uExpression))
}

/** The path segment references of one string, relative to a root context. */
class UrlPathReferences(private val schemes: List<String>, val rootContext: UrlPathContext?) {
  /** One soft reference per path segment of the string; the stand-in knows no URL index, so they resolve to nothing. */
  fun forPsiElement(element: PsiElement): Array<PsiReference> {
    val range = ElementManipulators.getValueTextRange(element)
    val text = range.substring(element.text)
    var start = 0
    val schemeEnd = text.indexOf("://")
    if (schemeEnd >= 0) {
      if (text.substring(0, schemeEnd + 3) !in schemes) return PsiReference.EMPTY_ARRAY
      start = text.indexOf('/', schemeEnd + 3).takeIf { it >= 0 } ?: return PsiReference.EMPTY_ARRAY
    }
    val end = text.indexOfAny(charArrayOf('?', '#'), start).let { if (it < 0) text.length else it }
    val references = mutableListOf<PsiReference>()
    var segmentStart = start
    while (segmentStart < end) {
      if (text[segmentStart] == '/') { segmentStart++; continue }
      val segmentEnd = text.indexOf('/', segmentStart).let { if (it < 0 || it > end) end else it }
      references.add(object : PsiReferenceBase<PsiElement>(element, TextRange(range.startOffset + segmentStart, range.startOffset + segmentEnd), true) {
        override fun resolve(): PsiElement? = null
      })
      segmentStart = segmentEnd
    }
    return references.toTypedArray()
  }
}

fun uastUrlPathReferenceInjectorForScheme(schemes: List<String>): UrlPathReferenceInjector = UrlPathReferenceInjector(schemes, null)
