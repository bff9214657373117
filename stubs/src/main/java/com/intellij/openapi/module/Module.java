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

  /** The module's files with its tests, and those of the modules that depend on it. */
  default GlobalSearchScope getModuleTestsWithDependentsScope() {
    GlobalSearchScope[] scope = {getModuleScope(true)};
    ModuleUtilCore.visitMeAndDependentModules(this, module -> {
      if (module != this) scope[0] = scope[0].uniteWith(module.getModuleScope(true));
      return true;
    });
    return scope[0];
  }

  /** The module's files (tests included) and its libraries. */
  default GlobalSearchScope getModuleWithLibrariesScope() {
    return getModuleWithDependenciesAndLibrariesScope(true);
  }
}
