/*
 * Decides whether a properties file is a Spring Boot application configuration file. It needs a
 * PSI file backed by a virtual file with the "properties" extension, and then asks the
 * configuration file service.
 */
package com.intellij.spring.boot.application.properties;

import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.psi.PsiFile;
import com.intellij.spring.boot.model.SpringBootConfigurationFileService;

import org.jetbrains.annotations.Nullable;

/**
 * Tells the Spring Boot application .properties files (application.properties, application-dev.properties,
 * bootstrap.properties ...) from other properties files.
 */
public final class SpringBootApplicationPropertiesUtil {
  private SpringBootApplicationPropertiesUtil() {
  }

  public static boolean isApplicationPropertiesFile(@Nullable PropertiesFile propertiesFile) {
    // A null file or one without a virtual file yields false, and a configuration file with
    // another extension is rejected even if the service would accept it.
    return propertiesFile instanceof PsiFile file && file.getVirtualFile() != null &&
           "properties".equals(file.getVirtualFile().getExtension()) &&
           SpringBootConfigurationFileService.getInstance().isApplicationConfigurationFile(file);
  }
}
