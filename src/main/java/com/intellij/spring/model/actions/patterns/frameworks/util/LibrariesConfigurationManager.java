package com.intellij.spring.model.actions.patterns.frameworks.util;

import com.intellij.facet.ui.libraries.LibraryInfo;
import com.intellij.openapi.application.ApplicationManager;

import org.jetbrains.annotations.NotNull;

/**
 * The libraries that the standard frameworks (Hibernate, JPA, Quartz, ...) need, by framework id.
 */
public abstract class LibrariesConfigurationManager {
  public static LibrariesConfigurationManager getInstance() {
    return ApplicationManager.getApplication().getService(LibrariesConfigurationManager.class);
  }

  /**
   * The libraries of the framework; empty for a framework it does not know.
   */
  public abstract LibraryInfo @NotNull [] getLibraryInfos(String frameworkId);
}
