// Stand-in for the host IDE's URL reference providers for UAST strings: a soft reference for each path segment of a URL literal.
package com.intellij.microservices.jvm.url

import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.UastInjectionHostReferenceProvider
import com.intellij.psi.UastReferenceProvider
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UExpression

/**
 * References for a string that is a URL (with one of the [schemes]) or a path: one soft reference per path segment.
 * The segments resolve to nothing here, since the host's URL index of served endpoints is not part of the stand-in.
 */
fun uastUrlReferenceProvider(schemes: List<String>): UastReferenceProvider = object : UastInjectionHostReferenceProvider() {
  override fun getReferencesForInjectionHost(uExpression: UExpression,
                                             host: PsiLanguageInjectionHost,
                                             context: ProcessingContext?): Array<PsiReference> {
    val range = ElementManipulators.getValueTextRange(host)
    val text = range.substring(host.text)
    var pathStart = 0
    val schemeEnd = text.indexOf("://")
    if (schemeEnd >= 0) {
      if (text.substring(0, schemeEnd + 3) !in schemes) return PsiReference.EMPTY_ARRAY
      pathStart = text.indexOf('/', schemeEnd + 3)
      if (pathStart < 0) return PsiReference.EMPTY_ARRAY
    }
    val pathEnd = text.indexOfAny(charArrayOf('?', '#'), pathStart).let { if (it < 0) text.length else it }
    val references = mutableListOf<PsiReference>()
    var start = pathStart
    while (start < pathEnd) {
      if (text[start] == '/') { start++; continue }
      var end = text.indexOf('/', start)
      if (end < 0 || end > pathEnd) end = pathEnd
      references.add(UrlSegmentReference(host, TextRange(range.startOffset + start, range.startOffset + end)))
      start = end
    }
    return references.toTypedArray()
  }
}

private class UrlSegmentReference(element: PsiElement, range: TextRange) : PsiReferenceBase<PsiElement>(element, range, true) {
  override fun resolve(): PsiElement? = null
}
