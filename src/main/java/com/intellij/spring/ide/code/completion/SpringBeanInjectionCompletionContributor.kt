/*
 * Registers a basic-completion provider that offers Spring bean injection candidates, with a
 * pattern that matches every PSI element.
 */
package com.intellij.spring.ide.code.completion

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionType
import com.intellij.patterns.PlatformPatterns

internal class SpringBeanInjectionCompletionContributor : CompletionContributor() {
  init {
    extend(CompletionType.BASIC, PlatformPatterns.psiElement(), SpringBeanInjectionCompletionProvider())
  }
}
