/*
 * Looks up localized messages for the Spring MVC code through one shared bundle instance, filling
 * each message's placeholders with the given parameters.
 */
package com.intellij.spring.mvc;

import com.intellij.DynamicBundle;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

/**
 * Messages of the Spring MVC and web parts, read from {@code messages/SpringMvcBundle.properties}.
 */
public final class SpringMvcBundle extends DynamicBundle {
  /**
   * Both the key annotation on message and the superclass constructor use this name, so keys are
   * checked against the same resource that is loaded.
   */
  @NonNls public static final String BUNDLE = "messages.SpringMvcBundle";

  private static final SpringMvcBundle INSTANCE = new SpringMvcBundle();

  private SpringMvcBundle() {
    super(BUNDLE);
  }

  public static @Nls String message(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key, Object @NotNull ... params) {
    return INSTANCE.getMessage(key, params);
  }
}
