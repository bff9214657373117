package com.intellij.spring.security.mvc.inlay

import com.intellij.codeInsight.hints.InlayHintsCollector
import com.intellij.codeInsight.hints.InlayHintsProvider
import com.intellij.codeInsight.hints.InlayHintsSink
import com.intellij.codeInsight.hints.NoSettings
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile
import com.intellij.spring.mvc.SpringMvcLibraryUtil

/**
 * The inlay hints beside the URL patterns of Spring Security matchers in code, telling the request mappings that each
 * pattern secures; in projects with the Spring MVC library.
 */
class UastMatchersInlayHintsProvider : InlayHintsProvider<NoSettings> {
  override fun createSettings(): NoSettings = NoSettings()

  override fun getCollectorFor(file: PsiFile, editor: Editor, settings: NoSettings, sink: InlayHintsSink): InlayHintsCollector? =
    if (SpringMvcLibraryUtil.hasSpringMvcLibrary(file.project)) UastMatchersInlayCollector(editor) else null
}
