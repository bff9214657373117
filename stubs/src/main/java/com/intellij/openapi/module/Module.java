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
}
