/*
 * Registers reserved controller parameter completion for basic completion at any PSI position,
 * leaving the provider to decide whether the position qualifies.
 */
package com.intellij.spring.mvc.completion

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionType
import com.intellij.patterns.PlatformPatterns

internal class ControllerPropertyCompletionContributor : CompletionContributor() {
  init {
    extend(CompletionType.BASIC, PlatformPatterns.psiElement(), ReservedPropertyCompletionProvider())
  }
}
