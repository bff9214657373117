/*
 * Looks up the localized messages of the Spring Data support in the messages.SpringDataBundle
 * resource bundle through one shared DynamicBundle, where message takes a key and its format
 * arguments.
 */
package com.intellij.spring.data.utils;

import com.intellij.DynamicBundle;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

/**
 * Messages of the Spring Data parts, read from {@code messages/SpringDataBundle.properties}.
 */
public final class SpringDataBundle extends DynamicBundle {
  @NonNls public static final String BUNDLE = "messages.SpringDataBundle";

  /**
   * Made once when the class loads, and used for every lookup; the private constructor keeps it
   * the only instance.
   */
  private static final SpringDataBundle INSTANCE = new SpringDataBundle();

  private SpringDataBundle() {
    super(BUNDLE);
  }

  public static @Nls String message(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key, Object @NotNull ... params) {
    return INSTANCE.getMessage(key, params);
  }
}
