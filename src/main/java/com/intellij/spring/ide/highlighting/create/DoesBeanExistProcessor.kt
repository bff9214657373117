/*
 * Finds the first bean pointer whose name equals the identifier and stores it in the shared Ref;
 * unnamed beans are skipped.
 */
package com.intellij.spring.ide.highlighting.create

import com.intellij.openapi.util.Ref
import com.intellij.spring.model.SpringBeanPointer
import com.intellij.util.Processor

internal class DoesBeanExistProcessor(
  private val identifier: String,
  private val exactMatch: Ref<SpringBeanPointer<*>>,
) : Processor<SpringBeanPointer<*>> {
  override fun process(t: SpringBeanPointer<*>): Boolean {
    val beanName = t.name ?: return true
    if (beanName == identifier) {
      exactMatch.set(t)
      // Returning false stops iteration, so a later bean with the same name never replaces the
      // first match.
      return false
    }
    return true
  }
}
