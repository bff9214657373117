package com.intellij.spring.web.config;

import com.intellij.javaee.web.facet.WebFacet;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.util.Pair;
import com.intellij.spring.facet.SpringFacet;
import com.intellij.spring.facet.SpringFileSet;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Extension point {@code com.intellij.spring.webModelContributor}: finds the Spring contexts that a web application
 * loads (e.g. those of its dispatcher servlets), as file sets of the module's Spring facet.
 */
public interface SpringWebModelContributor {
  ExtensionPointName<SpringWebModelContributor> EP_NAME = ExtensionPointName.create("com.intellij.spring.webModelContributor");

  /**
   * The file sets of the web facet's Spring contexts, and the dependencies (PSI files, modification trackers) on which
   * the result rests.
   */
  @NotNull
  Pair<List<SpringFileSet>, Object[]> getFilesets(@NotNull SpringFacet springFacet, @NotNull WebFacet webFacet);
}
