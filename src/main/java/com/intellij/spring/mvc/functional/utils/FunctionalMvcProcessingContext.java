package com.intellij.spring.mvc.functional.utils;

import com.intellij.openapi.module.Module;
import com.intellij.psi.search.LocalSearchScope;

import org.jetbrains.annotations.NotNull;

/**
 * Where functional routes are looked for: the module whose library classes the calls resolve to, the servlet or the
 * reactive stack, and the code that defines the routes.
 */
public final class FunctionalMvcProcessingContext {
  public final @NotNull Module module;
  public final boolean reactive;
  public final @NotNull LocalSearchScope localSearchScope;

  public FunctionalMvcProcessingContext(@NotNull Module module, boolean reactive, @NotNull LocalSearchScope localSearchScope) {
    this.module = module;
    this.reactive = reactive;
    this.localSearchScope = localSearchScope;
  }
}
