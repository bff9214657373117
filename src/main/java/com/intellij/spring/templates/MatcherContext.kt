package com.intellij.spring.templates

import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile

/**
 * Where a Spring class is about to be created: the module, and the directory or file the user is
 * in.
 */
data class MatcherContext(
  val project: Project,
  val module: Module,
  val directory: PsiDirectory? = null,
  val psiFile: PsiFile? = null,
)
