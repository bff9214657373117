package com.intellij.spring.search;

import com.intellij.openapi.module.Module;
import com.intellij.psi.search.GlobalSearchScope;

import org.jetbrains.annotations.NotNull;

/**
 * The scopes that Spring models are searched in.
 */
public final class SpringGlobalSearchScopes {
  private SpringGlobalSearchScopes() {
  }

  /**
   * What the module sees when it runs: its sources, dependencies and libraries, without tests.
   */
  @NotNull
  public static GlobalSearchScope runtime(@NotNull Module module) {
    return module.getModuleRuntimeScope(false);
  }

  /**
   * The module and the modules it depends on.
   */
  @NotNull
  public static GlobalSearchScope moduleWithDependencies(@NotNull Module module) {
    return GlobalSearchScope.moduleWithDependenciesScope(module);
  }

  /**
   * What the module sees when it runs, with or without its tests.
   */
  @NotNull
  public static GlobalSearchScope runtime(@NotNull Module module, boolean includeTests) {
    return module.getModuleRuntimeScope(includeTests);
  }
}
