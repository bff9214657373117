/*
 * Helpers that resolve a group/name live-template string to a registered template and check
 * whether it may expand in a given context.
 */
package com.intellij.spring.ide.highlighting.create.containers

import com.intellij.codeInsight.template.TemplateActionContext
import com.intellij.codeInsight.template.TemplateContextType
import com.intellij.codeInsight.template.impl.TemplateImpl
import com.intellij.codeInsight.template.impl.TemplateManagerImpl
import com.intellij.codeInsight.template.impl.TemplateSettings
import com.intellij.openapi.diagnostic.Logger

internal val LOG = Logger.getInstance(CurrentFileSpringComponentContainerProvider::class.java)

internal fun findTemplate(liveTemplate: String): TemplateImpl? {
  // expected format: `group/name`
  if (!liveTemplate.contains("/")) {
    return null
  }

  // For a/b/c only a and b are used, as group and name; anything after the second slash is
  // ignored.
  val split = liveTemplate.split("/")
  val templateGroup = split[0]
  val templateName = split[1]

  return TemplateSettings.getInstance().getTemplate(templateName, templateGroup)
}


internal fun isAccepted(tpl: TemplateImpl, context: TemplateActionContext, types: Set<TemplateContextType>): Boolean {
  // A surround context needs a selection template, and in every case the template must be active
  // and match one of the given context types.
  return !tpl.isDeactivated && (!context.isSurrounding || tpl.isSelectionTemplate) &&
         TemplateManagerImpl.isApplicable(tpl, types)
}
