/*
 * Registers the new-repository completion provider for basic completion on any PSI element,
 * leaving the decision about where items apply to the provider's own checks.
 */
package com.intellij.spring.data.jpa.completion

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionType
import com.intellij.patterns.PlatformPatterns

/**
 * Completion contributor for new Spring Data JPA repositories
 */
internal class SpringNewRepositoryCompletionContributor : CompletionContributor() {
  init {
    extend(CompletionType.BASIC, PlatformPatterns.psiElement(), SpringNewRepositoryCompletionProvider())
  }
}
