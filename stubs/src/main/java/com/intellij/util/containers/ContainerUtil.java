// Stand-in for the host IDE's ContainerUtil: the collection helpers that the plug-in calls.
package com.intellij.util.containers;

public final class ContainerUtil {
  private ContainerUtil() {
  }

  /** The first element that is an instance of {@code aClass}, or null. */
  public static <T, V extends T> V findInstance(T[] array, Class<V> aClass) {
    for (T t : array) {
      if (aClass.isInstance(t)) return aClass.cast(t);
    }
    return null;
  }
}
