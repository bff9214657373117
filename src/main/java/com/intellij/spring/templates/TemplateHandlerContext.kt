package com.intellij.spring.templates

import com.intellij.lang.Language
import com.intellij.psi.PsiDirectory

/**
 * What a template handler is asked to create: a class of the name in the directory, from the file
 * template, in the language.
 */
data class TemplateHandlerContext(
  val directory: PsiDirectory,
  val className: String,
  val templateName: String,
  val language: Language?,
)
