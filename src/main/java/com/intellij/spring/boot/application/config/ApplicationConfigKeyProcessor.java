package com.intellij.spring.boot.application.config;

import org.jetbrains.annotations.NotNull;

/**
 * Converts between the spellings of configuration key segments: Java property names in camel case ("maxSize") and the
 * dashed form that configuration files use ("max-size"). Underscores count as separators too.
 */
public final class ApplicationConfigKeyProcessor {
  private ApplicationConfigKeyProcessor() {
  }

  /** "max-size" and "max_size" give "maxSize"; a name without separators is returned as is. */
  public static @NotNull String separatedPropertyNameToCamelCase(@NotNull String name) {
    StringBuilder result = new StringBuilder(name.length());
    boolean upperNext = false;
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      if (c == '-' || c == '_') {
        upperNext = result.length() > 0;
        continue;
      }
      result.append(upperNext ? Character.toUpperCase(c) : c);
      upperNext = false;
    }
    return result.toString();
  }

  /** "maxSize" gives "max-size"; "URLPath" gives "u-r-l-path", as each capital starts a word. */
  public static @NotNull String camelCaseToHyphen(@NotNull String name) {
    StringBuilder result = new StringBuilder(name.length() + 4);
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      if (Character.isUpperCase(c)) {
        if (i > 0) result.append('-');
        result.append(Character.toLowerCase(c));
      }
      else {
        result.append(c);
      }
    }
    return result.toString();
  }
}
