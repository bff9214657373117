// Stand-in for the host IDE's FunctionUtil: ready-made functions (the identity, constants).
package com.intellij.util;

public final class FunctionUtil {
  private FunctionUtil() {
  }

  /** The function that answers its argument. */
  public static <T> Function<T, T> id() {
    return t -> t;
  }

  /** The function that answers the value whatever its argument. */
  public static <A, B> Function<A, B> constant(B value) {
    return a -> value;
  }
}
