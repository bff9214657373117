// Stand-in for the host IDE's Ref: a mutable holder of one value.
package com.intellij.openapi.util;

public class Ref<T> {
  private T myValue;

  public Ref() {
  }

  public Ref(T value) {
    myValue = value;
  }

  public static <T> Ref<T> create() {
    return new Ref<>();
  }

  public static <T> Ref<T> create(T value) {
    return new Ref<>(value);
  }

  public final T get() {
    return myValue;
  }

  public final void set(T value) {
    myValue = value;
  }

  @Override
  public String toString() {
    return String.valueOf(myValue);
  }

  public final boolean isNull() {
    return get() == null;
  }
}
