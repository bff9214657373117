/*
 * Serves localized messages from the "bundle.LocalInspections" resource bundle through one shared
 * instance. getSpringMessage hands that instance to a same-named helper class in another package
 * to format the message, while getPartialSpringMessage calls the inherited getPartialMessage on it
 * directly.
 */
package com.intellij.spring.boot.bundle;

import com.intellij.DynamicBundle;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.PropertyKey;

public class LocalInspectionsBundle extends DynamicBundle {

  @NonNls
  private static final String BUNDLE = "bundle.LocalInspections";

  /**
   * Created once when the class loads; both static accessors read messages through this instance.
   */
  protected final static LocalInspectionsBundle SPRING_INSTANCE   = new LocalInspectionsBundle();

  protected LocalInspectionsBundle() {
    super(BUNDLE);
  }

  public static @Nls String getSpringMessage(@NotNull @NonNls @PropertyKey(resourceBundle = BUNDLE) String key, @NotNull Object... params) {
    return com.intellij.spring.bundle.LocalInspectionsBundle.getSpringMessage(SPRING_INSTANCE, key, params);
  }

  public static @Nls String getPartialSpringMessage(@NotNull @NonNls @PropertyKey(resourceBundle = BUNDLE) String key, int unassignedParams, @NotNull Object... params) {
    return SPRING_INSTANCE.getPartialMessage(key,unassignedParams, params);
  }
}
