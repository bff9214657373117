/*
 * Contributes one inspection, SpringBatchModelInspection, to the Spring inspections registry.
 */
package com.intellij.spring.batch.inspections;

import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.spring.SpringInspectionsRegistry;

public class BatchSpringInspectionsRegistryContributor implements SpringInspectionsRegistry.Contributor {

  @Override
  public Class<? extends LocalInspectionTool>[] getInspectionClasses() {
    // Java cannot create an array of a generic type, so a raw Class array is returned and
    // converted unchecked to the declared return type.
    return new Class[]{SpringBatchModelInspection.class};
  }
}
