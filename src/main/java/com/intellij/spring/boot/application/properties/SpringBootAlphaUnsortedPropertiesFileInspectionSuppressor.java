/*
 * Turns off the alphabetical-order inspection for properties files that
 * SpringBootApplicationPropertiesUtil recognizes as Spring Boot application properties files.
 */
package com.intellij.spring.boot.application.properties;

import com.intellij.codeInspection.unsorted.AlphaUnsortedPropertiesFileInspectionSuppressor;
import com.intellij.lang.properties.psi.PropertiesFile;

public class SpringBootAlphaUnsortedPropertiesFileInspectionSuppressor implements AlphaUnsortedPropertiesFileInspectionSuppressor {
  @Override
  public boolean suppressInspectionFor(PropertiesFile propertiesFile) {
    return SpringBootApplicationPropertiesUtil.isApplicationPropertiesFile(propertiesFile);
  }
}
