package com.intellij.spring.templates

import org.jetbrains.uast.UClass

/**
 * Creates the class of a template itself, instead of the file template, and passes the created
 * class (null when none was made) to the callback.
 */
fun interface TemplateHandler {
  fun handle(context: TemplateHandlerContext, callback: (UClass?) -> Unit)
}
