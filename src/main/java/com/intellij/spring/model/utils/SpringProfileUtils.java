package com.intellij.spring.model.utils;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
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

  /**
   * The beans active under the profiles: beans of the default profile always (they name no
   * profile), others when one of their profiles is active ("!p" when p is not). With no active
   * profile, "default" counts as the active one.
   */
  @NotNull
  public static <T extends com.intellij.spring.model.CommonSpringBean> List<T> filterBeansInActiveProfiles(@NotNull Collection<T> beans,
                                                                                                           @Nullable Set<String> activeProfiles) {
    Set<String> active = activeProfiles == null || activeProfiles.isEmpty() ? com.intellij.spring.model.SpringProfile.DEFAULT_PROFILE_NAMES : activeProfiles;
    List<T> result = new java.util.ArrayList<>();
    for (T bean : beans) {
      com.intellij.spring.model.SpringProfile profile = bean.getProfile();
      Set<String> names = profile.getNames();
      if (profile == com.intellij.spring.model.SpringProfile.DEFAULT || names.isEmpty()) {
        result.add(bean);
        continue;
      }
      for (String name : names) {
        boolean negated = name.startsWith("!");
        String plain = negated ? name.substring(1).trim() : name.trim();
        if (negated != active.contains(plain)) {
          result.add(bean);
          break;
        }
      }
    }
    return result;
  }
}
