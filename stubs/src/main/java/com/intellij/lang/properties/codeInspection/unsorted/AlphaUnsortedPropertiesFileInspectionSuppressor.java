// Stand-in for the host IDE's AlphaUnsortedPropertiesFileInspectionSuppressor: lets properties files of a kind stay unsorted; the suppressors come from the extension point.
package com.intellij.lang.properties.codeInspection.unsorted;

import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.openapi.extensions.ExtensionPointName;

public interface AlphaUnsortedPropertiesFileInspectionSuppressor {
  ExtensionPointName<AlphaUnsortedPropertiesFileInspectionSuppressor> EP_NAME =
    ExtensionPointName.create("com.intellij.properties.alphaUnsortedInspectionSuppressor");

  boolean suppressInspectionFor(PropertiesFile propertiesFile);
}
