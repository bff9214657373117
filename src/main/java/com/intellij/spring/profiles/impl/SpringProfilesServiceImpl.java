/*
 * Keeps the active Spring profiles of each module in an in-memory map, annotated as
 * workspace-level state named SpringProfilesService.
 */
package com.intellij.spring.profiles.impl;

import com.intellij.openapi.components.State;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.components.StoragePathMacros;
import com.intellij.openapi.module.Module;
import com.intellij.spring.profiles.SpringProfilesService;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

@State(name = "SpringProfilesService",
  storages = @Storage(StoragePathMacros.WORKSPACE_FILE))
public final class SpringProfilesServiceImpl implements SpringProfilesService {

  private final Map<Module, Set<String>> moduleToActiveProfiles = new HashMap<>();

  public void setActiveProfiles(@NotNull Module module, @NotNull Set<String> activeProfiles) {
    // An empty set removes the module's entry instead of being stored, so the map holds only
    // non-empty sets. A non-empty set is stored exactly as given.
    if (activeProfiles.isEmpty()) {
      moduleToActiveProfiles.remove(module);
    }
    else {
      moduleToActiveProfiles.put(module, activeProfiles);
    }
  }

  @NotNull
  @Override
  public Set<String> getActiveProfiles(@NotNull Module module) {
    // A module with no entry gets an immutable empty set, so an empty set and a missing entry look
    // the same to callers.
    return moduleToActiveProfiles.getOrDefault(module, Set.of());
  }
}
