// Stand-in for the host IDE's PatternProvider: gives entries of the "generate pattern" menu; registered on com.intellij.patternProvider.
package com.intellij.codeInsight.generation;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.extensions.ExtensionPointName;

public interface PatternProvider {
  ExtensionPointName<PatternProvider> EXTENSION_POINT_NAME = ExtensionPointName.create("com.intellij.patternProvider");

  PatternDescriptor[] getDescriptors();

  boolean isAvailable(DataContext context);
}
