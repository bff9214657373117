/*
 * Builds the bean_type statistics field, whose validation rule accepts only the display names of
 * the templates that SpringTemplateProvider returns.
 */
package com.intellij.spring.ide.providers.featureStatistics

import com.intellij.internal.statistic.eventLog.events.StringEventField
import com.intellij.spring.templates.SpringTemplateProvider

internal class BeanTypeField : StringEventField("bean_type") {

  override fun getValidationRule(): List<String> {
    val templates = SpringTemplateProvider.getTemplates(null)

    // Two templates with display names A and B yield the single rule "{enum:A|B}", and it is
    // rebuilt on every call.
    val validationRules = templates.map {
      it.displayName
    }

    // Allowed values are the display names of all Spring templates
    return listOf("{enum:" + validationRules.joinToString("|") + "}")
  }
}
