// Stand-in for the host IDE's productivity-feature ApplicabilityFilter: tells whether the features with its id prefix apply in a project.
package com.intellij.featureStatistics

import com.intellij.openapi.project.Project

interface ApplicabilityFilter {
  /** The features whose ids start with this prefix are the filter's. */
  val prefix: String

  fun isApplicable(featureId: String, project: Project?): Boolean
}
