// Stand-in for the host IDE's PathVariableConsumerInfo: a path variable a handler consumes (e.g. a @PathVariable parameter).
package com.intellij.microservices.jvm.pathvars

import com.intellij.psi.PsiElement

data class PathVariableConsumerInfo(
  val name: String,
  /** Where a problem about the variable is shown; null when there is no place. */
  val anchor: PsiElement?,
  /** Whether the variable is reported when the URL does not declare it. */
  val reportIfNotDeclared: Boolean,
)
