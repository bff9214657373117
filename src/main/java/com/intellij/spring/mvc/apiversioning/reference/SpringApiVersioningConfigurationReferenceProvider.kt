/*
 * Supplies one API versioning configuration reference per matched string host, spanning only the
 * host's value text; the UAST expression and processing context are not used.
 */
package com.intellij.spring.mvc.apiversioning.reference

import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiLanguageInjectionHost
import com.intellij.psi.PsiReference
import com.intellij.psi.UastInjectionHostReferenceProvider
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UExpression

/**
 * Adds references from {@code @org.springframework.web.bind.annotation.RequestMapping( version="..." )}
 */
internal class SpringApiVersioningConfigurationReferenceProvider : UastInjectionHostReferenceProvider() {

  override fun getReferencesForInjectionHost(uExpression: UExpression,
                                             host: PsiLanguageInjectionHost,
                                             context: ProcessingContext): Array<PsiReference> {
    // The value range of a string literal excludes its quotes, so for "v1" the reference covers
    // just v1.
    val textRange: TextRange = ElementManipulators.getValueTextRange(host)
    // Exactly one reference per host; its targets are found only later, in multiResolve.
    return arrayOf<PsiReference>(SpringApiVersioningConfigurationReference(host, textRange))
  }
}
