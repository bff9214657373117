package com.intellij.spring;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import com.intellij.spring.contexts.model.SpringModel;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Finds contexts that no configuration names, such as the one an application class starts.
 */
public interface SpringAutodetectedModelsSearcher {
  ExtensionPointName<SpringAutodetectedModelsSearcher> EP_NAME = ExtensionPointName.create("com.intellij.spring.autodetectedModelsSearcher");

  /**
   * The contexts found in the module, as seen from the context module.
   */
  @NotNull
  Set<SpringModel> getAutodetectedModels(@NotNull Module module, @NotNull Module contextModule);
}
