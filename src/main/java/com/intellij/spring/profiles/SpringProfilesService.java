package com.intellij.spring.profiles;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * The profiles the user made active for each module of a project.
 */
public interface SpringProfilesService {
  static SpringProfilesService getInstance(@NotNull Project project) {
    return project.getService(SpringProfilesService.class);
  }

  /**
   * The module's active profiles; empty when none is set.
   */
  @NotNull
  Set<String> getActiveProfiles(@NotNull Module module);

  /**
   * Sets the module's active profiles; an empty set clears them.
   */
  void setActiveProfiles(@NotNull Module module, @NotNull Set<String> activeProfiles);
}
