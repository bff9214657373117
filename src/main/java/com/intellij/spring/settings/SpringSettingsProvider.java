package com.intellij.spring.settings;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.options.ConfigurableUi;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;

/**
 * A page of the Spring settings: the settings of a project and the editor that shows them.
 *
 * @param <T> the settings
 */
public interface SpringSettingsProvider<T> {
  ExtensionPointName<SpringSettingsProvider<?>> EP_NAME = ExtensionPointName.create("com.intellij.spring.settingsProvider");

  /** A new editor of the settings. */
  @NotNull
  ConfigurableUi<T> getConfigurableUi(@NotNull Project project);

  /** The settings of the project. */
  @NotNull
  T getSettings(@NotNull Project project);
}
