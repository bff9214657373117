// Stand-in for the host IDE's ProductivityFeaturesProvider: the productivity features (tips) a plug-in describes, in XML files, and their filters.
package com.intellij.featureStatistics;

import java.util.List;

public abstract class ProductivityFeaturesProvider {
  /** The resource paths of the XML files that describe the features. */
  public Iterable<String> getXmlFilesUrls() {
    return List.of();
  }

  /** The filters that tell where the features apply. */
  public ApplicabilityFilter[] getApplicabilityFilters() {
    return new ApplicabilityFilter[0];
  }
}
