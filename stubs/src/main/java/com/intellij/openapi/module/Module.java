// Stand-in for the host IDE's Module: a named part of a project with its own sources, dependencies and services.
package com.intellij.openapi.module;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.psi.search.GlobalSearchScope;

public interface Module extends ComponentManager, UserDataHolder {
  Module[] EMPTY_ARRAY = new Module[0];

  String getName();

  Project getProject();

  GlobalSearchScope getModuleWithDependenciesScope();

  GlobalSearchScope getModuleWithDependenciesAndLibrariesScope(boolean includeTests);

  GlobalSearchScope getModuleRuntimeScope(boolean includeTests);

  /** The module's own files: its source and test roots, without dependencies or libraries. */
  GlobalSearchScope getModuleContentScope();

  /** Whether the module is loaded in the project (an unloaded one has no model). */
  default boolean isLoaded() {
    return !isDisposed();
  }

  /** The module's own sources (with or without tests). */
  default GlobalSearchScope getModuleScope(boolean includeTests) {
    return getModuleWithDependenciesScope();
  }

  default GlobalSearchScope getModuleScope() {
    return getModuleScope(true);
  }
}
