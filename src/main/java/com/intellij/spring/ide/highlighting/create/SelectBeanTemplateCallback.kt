/*
 * Resumes a suspended coroutine with the file template the user picked, ignoring the second string
 * argument the template chooser supplies.
 */
package com.intellij.spring.ide.highlighting.create

import com.intellij.spring.templates.SpringFileTemplateDescriptor
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class SelectBeanTemplateCallback(private val continuation: CancellableContinuation<SpringFileTemplateDescriptor>) :
  (SpringFileTemplateDescriptor, String) -> Unit {
  override fun invoke(template: SpringFileTemplateDescriptor, unused: String) {
    continuation.resume(template)
  }
}
