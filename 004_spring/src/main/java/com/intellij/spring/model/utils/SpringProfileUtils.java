package com.intellij.spring.model.utils;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SpringProfileUtils {
  private static final String SEPARATOR = ",";

  private SpringProfileUtils() {
  }

  /**
   * The profiles sorted and joined by commas, so equal sets give equal strings.
   */
  @NotNull
  public static String profilesAsString(@Nullable Set<String> profiles) {
    return profiles == null ? "" : String.join(SEPARATOR, new TreeSet<>(profiles));
  }

  @NotNull
  public static Set<String> profilesFromString(@Nullable String profiles) {
    if (profiles == null || profiles.isBlank()) return Set.of();
    return Arrays.stream(profiles.split(SEPARATOR)).map(String::trim).filter(s -> !s.isEmpty())
      .collect(Collectors.toCollection(LinkedHashSet::new));
  }

  /**
   * Tells the project's Spring models that the active profiles changed, so they are computed again.
   */
  public static void notifyProfilesChanged(@NotNull com.intellij.openapi.project.Project project) {
    com.intellij.spring.SpringModificationTrackersManager.getInstance(project).fireActiveProfilesChanged();
  }
}
