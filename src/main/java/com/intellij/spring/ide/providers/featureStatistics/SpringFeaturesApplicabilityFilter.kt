/*
 * Makes Spring productivity features apply only to projects where Spring is configured, as checked
 * under a read action.
 */
package com.intellij.spring.ide.providers.featureStatistics

import com.intellij.featureStatistics.ApplicabilityFilter
import com.intellij.openapi.application.runReadActionBlocking
import com.intellij.openapi.project.Project
import com.intellij.spring.model.utils.SpringCommonUtils

internal class SpringFeaturesApplicabilityFilter : ApplicabilityFilter {
  override val prefix: String
    get() = "spring"

  override fun isApplicable(featureId: String, project: Project?): Boolean {
    // A null project is never applicable.
    project ?: return false
    // The caller blocks until read access is granted and the check completes.
    return runReadActionBlocking {
      SpringCommonUtils.isSpringConfigured(project)
    }
  }
}
