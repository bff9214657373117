/*
 * Turns the callback-based template picker into a suspend function, so that a coroutine can wait
 * for the Spring file template chosen for a bean class.
 */
package com.intellij.spring.ide.highlighting.create

import com.intellij.openapi.module.Module
import com.intellij.spring.ide.code.actions.selectTemplate
import com.intellij.spring.templates.SpringFileTemplateDescriptor
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The callback's second argument is ignored; if the callback never runs, the caller stays
 * suspended until it is cancelled.
 */
private suspend fun selectBeanTemplate3(module: Module, context: SpringSearchOrCreateAndAutowireBeanService.PsiContext, beanClassName: String, templates: List<SpringFileTemplateDescriptor>): SpringFileTemplateDescriptor = suspendCancellableCoroutine { continuation ->
  val file = context.contextPsiElement.containingFile
  // resumes once the user has picked a template in the popup
  selectTemplate(module, file, beanClassName, templates) { template, _ -> continuation.resume(template) }
}
