/*
 * Registers the allowedDependencies completion provider for basic completion, at the positions
 * matched by DEPENDENCY_PATTERN, which the reference contributor also uses.
 */
package com.intellij.spring.modulith.codeInsight

import com.intellij.codeInsight.completion.CompletionContributor
import com.intellij.codeInsight.completion.CompletionType

internal class SpringModulithDependenciesCompletionContributor : CompletionContributor() {

  init {
    extend(CompletionType.BASIC, DEPENDENCY_PATTERN, SpringModulithDependenciesCompletionProvider())
  }
}
