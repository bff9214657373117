/*
 * Lets tests pick a template kind by its name.
 */
package com.intellij.spring.ide.code.actions

import org.jetbrains.annotations.TestOnly

@TestOnly
interface TemplateSelector {
  fun selectTemplate(templateName: String?)
}
