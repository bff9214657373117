// Stand-in for the host IDE's AlphaUnsortedPropertiesFileInspectionSuppressor: an extension that lets properties files stay
// unsorted (the "unsorted properties" inspection skips them).
package com.intellij.codeInspection.unsorted;

import com.intellij.lang.properties.psi.PropertiesFile;

public interface AlphaUnsortedPropertiesFileInspectionSuppressor {
  boolean suppressInspectionFor(PropertiesFile propertiesFile);
}
