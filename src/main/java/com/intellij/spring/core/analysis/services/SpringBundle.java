package com.intellij.spring.core.analysis.services;

import com.intellij.DynamicBundle;

import java.util.function.Supplier;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

/**
 * The messages of the Spring support, read from {@code messages/SpringBundle.properties}.
 */
public final class SpringBundle extends DynamicBundle {
  @NonNls public static final String PATH_TO_BUNDLE = "messages.SpringBundle";

  private static final SpringBundle INSTANCE = new SpringBundle();

  private SpringBundle() {
    super(PATH_TO_BUNDLE);
  }

  @Nls
  public static @NotNull String message(@NotNull @PropertyKey(resourceBundle = PATH_TO_BUNDLE) String key, Object @NotNull ... params) {
    return INSTANCE.getMessage(key, params);
  }

  /**
   * The message read when asked for, so a text shown later follows the bundle as it is then.
   */
  public static @NotNull Supplier<@Nls String> messagePointer(@NotNull @PropertyKey(resourceBundle = PATH_TO_BUNDLE) String key,
                                                              Object @NotNull ... params) {
    return () -> INSTANCE.getMessage(key, params);
  }
}
