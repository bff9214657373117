package com.intellij.spring.contexts.model;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * A context that is configured by scanning packages for components.
 */
public interface ComponentScannedApplicationContext {
  /**
   * The qualified names of the scanned packages.
   */
  @NotNull
  Set<String> getComponentScanPackages();
}
