// Stand-in for the host IDE's Conditions: ready-made conditions.
package com.intellij.openapi.util;

public final class Conditions {
  private Conditions() {
  }

  public static <T> Condition<T> alwaysTrue() {
    return t -> true;
  }

  /** Accepts the objects that are instances of the class. */
  public static <T> Condition<T> instanceOf(Class<?> aClass) {
    return aClass::isInstance;
  }
}
