/*
 * Supplies Spring productivity features from one XML file and gates them with
 * SpringFeaturesApplicabilityFilter.
 */
package com.intellij.spring.ide.providers.featureStatistics

import com.intellij.featureStatistics.ApplicabilityFilter
import com.intellij.featureStatistics.ProductivityFeaturesProvider

class SpringProductivityFeaturesProvider : ProductivityFeaturesProvider() {

  override fun getXmlFilesUrls(): List<String?> = listOf("SpringProductivityFeatures.xml")

  /**
   * Each call creates a new filter instance.
   */
  override fun getApplicabilityFilters(): Array<ApplicabilityFilter?> = arrayOf(SpringFeaturesApplicabilityFilter())
}
