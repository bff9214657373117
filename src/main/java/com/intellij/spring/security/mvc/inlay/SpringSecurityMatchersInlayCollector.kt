package com.intellij.spring.security.mvc.inlay

import com.intellij.codeInsight.hints.FactoryInlayHintsCollector
import com.intellij.codeInsight.hints.presentation.InlayPresentation
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiElement
import com.intellij.spring.mvc.mapping.UrlMappingElement

/**
 * Collects the inlay hints that show, next to a URL pattern of a Spring Security configuration, the request mappings
 * the pattern secures.
 */
abstract class SpringSecurityMatchersInlayCollector(editor: Editor) : FactoryInlayHintsCollector(editor) {

  /**
   * The hint for the pattern in [element]: it asks [mappingsProvider] for the secured mappings only when it is shown.
   */
  protected fun buildPresentation(element: PsiElement,
                                  editor: Editor,
                                  mappingsProvider: () -> Set<UrlMappingElement>): InlayPresentation =
    SecuredMappingsPresentation(element, mappingsProvider)

  /**
   * Shows how many mappings the pattern secures, e.g. `2 mappings`, and lists their paths and targets on request.
   */
  class SecuredMappingsPresentation(val element: PsiElement, private val mappingsProvider: () -> Set<UrlMappingElement>) : InlayPresentation {
    val mappings: Set<UrlMappingElement> by lazy { mappingsProvider() }

    /** The mapped paths, sorted, each once. */
    val paths: List<String>
      get() = mappings.mapNotNull { UrlMappingElement.getPathPresentation(it) }.distinct().sorted()

    val text: String
      get() = when (val count = mappings.size) {
        1 -> "1 mapping"
        else -> "$count mappings"
      }

    override fun toString(): String = text
  }
}
