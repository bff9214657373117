/*
 * Supplies localized Spring Integration messages through a single shared bundle instance; callers
 * pass a key and its format arguments to message.
 */
package com.intellij.spring.integration;

import com.intellij.DynamicBundle;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

/**
 * Messages of the Spring Integration part, read from {@code messages/SpringIntegrationBundle.properties}.
 */
public final class SpringIntegrationBundle extends DynamicBundle {
  /**
   * The same constant feeds the super constructor and the PropertyKey annotation, so keys checked
   * in the editor come from the bundle loaded at runtime.
   */
  @NonNls public static final String BUNDLE = "messages.SpringIntegrationBundle";

  private static final SpringIntegrationBundle INSTANCE = new SpringIntegrationBundle();

  private SpringIntegrationBundle() {
    super(BUNDLE);
  }

  public static @Nls String message(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key, Object @NotNull ... params) {
    return INSTANCE.getMessage(key, params);
  }
}
