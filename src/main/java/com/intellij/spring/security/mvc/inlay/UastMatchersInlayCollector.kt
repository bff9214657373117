/*
 * Adds an inline hint in front of string literals used as Spring Security matcher arguments or
 * matcher constructor arguments. Each PSI element is converted to a UAST injection host and
 * checked against the matcher patterns. For each match, a presentation is built from the URL
 * mappings that the literal covers.
 */
package com.intellij.spring.security.mvc.inlay

import com.intellij.codeInsight.hints.InlayHintsSink
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiElement
import com.intellij.spring.mvc.mapping.UrlMappingElement
import com.intellij.spring.security.mvc.SpringSecuredUrlsUtils
import org.jetbrains.uast.ULiteralExpression
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.expressions.UInjectionHost
import org.jetbrains.uast.toUElement
import org.jetbrains.uast.toUElementOfType
import org.jetbrains.uast.wrapULiteral

class UastMatchersInlayCollector(editor: Editor) : SpringSecurityMatchersInlayCollector(editor) {
  override fun collect(element: PsiElement, editor: Editor, sink: InlayHintsSink): Boolean {
    // wrapULiteral turns a plain literal into an injection-host view, so the UInjectionHost check
    // below can accept it.
    val uElement = element.toUElementOfType<UExpression>()?.let { wrapULiteral(it) }
    // The parent check skips pieces nested inside another literal, so a string gets one hint
    // rather than a hint per fragment.
    if (uElement is UInjectionHost &&
        (SpringSecuredUrlsUtils.MATCHERS_PATTERN.accepts(uElement) ||
         SpringSecuredUrlsUtils.CONSTRUCTOR_CALL_PATTERN.accepts(uElement)) &&
        element.parent.toUElement() !is ULiteralExpression) {

      // The lambda defers the mapping lookup until the presentation calls it.
      val mappingsProvider: () -> Set<UrlMappingElement> = {
        SpringSecuredUrlsUtils.getUrlMappings(uElement)
      }

      sink.addInlineElement(element.textRange.startOffset, false, buildPresentation(element, editor,
                                                                                    mappingsProvider), false)
    }
    // The method returns true even when no hint is added, so the traversal goes on to the
    // remaining elements.
    return true
  }
}
