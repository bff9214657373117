// Stand-in for the host IDE's NotNullLazyValue: a value computed once, on first request.
package com.intellij.openapi.util;

import java.util.Objects;
import java.util.function.Supplier;

public abstract class NotNullLazyValue<T> implements Supplier<T> {
  private volatile T myValue;

  protected abstract T compute();

  /** Whether the value was computed already. */
  public boolean isComputed() {
    return myValue != null;
  }

  public T getValue() {
    T value = myValue;
    if (value == null) {
      synchronized (this) {
        value = myValue;
        if (value == null) {
          value = Objects.requireNonNull(compute(), "NotNullLazyValue computed null");
          myValue = value;
        }
      }
    }
    return value;
  }

  @Override
  public final T get() {
    return getValue();
  }

  public static <T> NotNullLazyValue<T> lazy(Supplier<? extends T> supplier) {
    return new NotNullLazyValue<>() {
      @Override
      protected T compute() {
        return supplier.get();
      }
    };
  }
}
