/*
 * Resolves a string element to the API versioning configuration locations that every registered
 * SpringWebApiVersioningSupport extension reports for the element's module. All resolution happens
 * in multiResolve, which may yield several targets or none.
 */
package com.intellij.spring.mvc.apiversioning.reference

import com.intellij.codeInsight.highlighting.HighlightedReference
import com.intellij.openapi.module.ModuleUtil
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiElementResolveResult
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.ResolveResult
import com.intellij.spring.mvc.apiversioning.SpringWebApiVersioningSupport

/**
 * Resolves to the API versioning configuration locations
 * provided by all [SpringWebApiVersioningSupport] extensions
 * for the module of the element.
 */
internal class SpringApiVersioningConfigurationReference(
  psiElement: PsiElement, textRange: TextRange,
) : PsiReferenceBase.Poly<PsiElement>(psiElement, textRange, false), HighlightedReference {


  override fun multiResolve(incompleteCode: Boolean): Array<out ResolveResult> {
    // Without a module there are no locations to ask for, so the reference resolves to nothing.
    val module = ModuleUtil.findModuleForPsiElement(element) ?: return emptyArray()
    // Each extension may return several locations, and those without an element are dropped: two
    // locations with one null element give one result.
    return SpringWebApiVersioningSupport.EP_NAME.extensionList
      .flatMap { it.getConfigurationLocations(module) }
      .mapNotNull { it.element?.let(::PsiElementResolveResult) }
      .toTypedArray()
  }


}
