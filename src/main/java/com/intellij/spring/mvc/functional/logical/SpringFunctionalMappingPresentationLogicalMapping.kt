package com.intellij.spring.mvc.functional.logical

import com.intellij.ide.presentation.Presentation
import com.intellij.microservices.endpoints.presentation.HttpMethodPresentation
import com.intellij.psi.PsiElement

/**
 * One route of a functional router bean in the logical structure: how it is shown, and where it is defined.
 */
@Presentation(provider = SpringFunctionalMappingPresentationProvider::class)
data class SpringFunctionalMappingPresentationLogicalMapping(
  val presentation: HttpMethodPresentation,
  val navigationTarget: PsiElement?,
)
