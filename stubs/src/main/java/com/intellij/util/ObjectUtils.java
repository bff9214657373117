// Stand-in for the host IDE's ObjectUtils: small helpers over objects.
package com.intellij.util;

public final class ObjectUtils {
  private ObjectUtils() {
  }

  /** The object as the class when it is an instance of it, else null. */
  public static <T> T tryCast(Object obj, Class<T> clazz) {
    return clazz.isInstance(obj) ? clazz.cast(obj) : null;
  }

  public static <T> T notNull(T value, T defaultValue) {
    return value == null ? defaultValue : value;
  }

  public static <T> T coalesce(T t1, T t2) {
    return t1 != null ? t1 : t2;
  }

  public static <T> T doIfNotNull(T value, java.util.function.Consumer<? super T> consumer) {
    if (value != null) consumer.accept(value);
    return value;
  }

  /** Hands the object to the consumer when it is an instance of the class. */
  public static <T> void consumeIfCast(Object obj, Class<T> clazz, java.util.function.Consumer<? super T> consumer) {
    if (clazz.isInstance(obj)) consumer.accept(clazz.cast(obj));
  }

  public static <T> T chooseNotNull(T first, T second) {
    return first != null ? first : second;
  }
}
