/*
 * Builds the live_template statistics field, whose validation rule is an enumeration of every live
 * template of the templates from SpringTemplateProvider.
 */
package com.intellij.spring.ide.providers.featureStatistics

import com.intellij.internal.statistic.eventLog.events.StringEventField
import com.intellij.spring.templates.SpringTemplateProvider

internal class LiveTemplateField : StringEventField("live_template") {

  override fun getValidationRule(): List<String> {
    val templates = SpringTemplateProvider.getTemplates(null)

    // For example, one template with live templates x and y plus another with z gives
    // "{enum:x|y|z}".
    val validationRules = templates.flatMap {
      it.liveTemplates
    }

    // Allowed values are the live templates of all Spring templates
    return listOf("{enum:" + validationRules.joinToString("|") + "}")
  }
}
