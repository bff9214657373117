/*
 * Turns off the alphabetical-order check for properties files of the Spring factories file type,
 * so entries in spring.factories and aot.factories can stay in any order without a warning.
 */
package com.intellij.spring.ide.providers.spi;

import com.intellij.lang.properties.codeInspection.unsorted.AlphaUnsortedPropertiesFileInspectionSuppressor;
import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.openapi.fileTypes.FileTypeRegistry;

import org.jetbrains.annotations.NotNull;

public class SpringSpiPropertiesFileInspectionSuppressor implements AlphaUnsortedPropertiesFileInspectionSuppressor {
  @Override
  public boolean suppressInspectionFor(@NotNull PropertiesFile propertiesFile) {
    return FileTypeRegistry.getInstance().isFileOfType(propertiesFile.getVirtualFile(), SpringFactoriesFileType.FILE_TYPE);
  }
}
