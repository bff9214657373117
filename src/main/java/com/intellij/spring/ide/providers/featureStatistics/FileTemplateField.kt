/*
 * Builds the file_template statistics field, whose validation rule is an enumeration of every file
 * template of the templates from SpringTemplateProvider.
 */
package com.intellij.spring.ide.providers.featureStatistics

import com.intellij.internal.statistic.eventLog.events.StringEventField
import com.intellij.spring.templates.SpringTemplateProvider

internal class FileTemplateField : StringEventField("file_template") {

  override fun getValidationRule(): List<String> {
    val templates = SpringTemplateProvider.getTemplates(null)

    // flatMap merges each template's file template list into one list, and any duplicates stay in
    // the joined enumeration.
    val validationRules = templates.flatMap {
      it.fileTemplates
    }

    // Allowed values are the file templates of all Spring templates
    return listOf("{enum:" + validationRules.joinToString("|") + "}")
  }


}
