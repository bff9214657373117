package com.intellij.spring;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.spring.facet.SpringFacet;
import com.intellij.spring.facet.SpringFileSet;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Gives a facet file sets that a part of the plug-in finds by itself.
 */
public interface SpringModelProvider {
  ExtensionPointName<SpringModelProvider> EP_NAME = ExtensionPointName.create("com.intellij.spring.modelProvider");

  @NotNull
  String getName();

  @NotNull
  List<SpringFileSet> getFilesets(@NotNull SpringFacet springFacet);
}
