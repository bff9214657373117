package com.intellij.spring.ws;

import com.intellij.DynamicBundle;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

/**
 * Messages of the Spring Web Services part, read from {@code messages/SpringWebServicesBundle.properties}.
 */
public final class SpringWebServicesBundle extends DynamicBundle {
  @NonNls public static final String BUNDLE = "messages.SpringWebServicesBundle";

  private static final SpringWebServicesBundle INSTANCE = new SpringWebServicesBundle();

  private SpringWebServicesBundle() {
    super(BUNDLE);
  }

  public static @Nls String message(@NotNull @PropertyKey(resourceBundle = BUNDLE) String key, Object @NotNull ... params) {
    return INSTANCE.getMessage(key, params);
  }
}
