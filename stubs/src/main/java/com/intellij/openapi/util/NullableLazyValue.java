// Stand-in for the host IDE's NullableLazyValue: a value that may be null, computed once on first request.
package com.intellij.openapi.util;

import java.util.function.Supplier;

public abstract class NullableLazyValue<T> {
  private volatile boolean myComputed;
  private T myValue;

  protected abstract T compute();

  public T getValue() {
    if (!myComputed) {
      synchronized (this) {
        if (!myComputed) {
          myValue = compute();
          myComputed = true;
        }
      }
    }
    return myValue;
  }

  public static <T> NullableLazyValue<T> lazyNullable(Supplier<? extends T> supplier) {
    return volatileLazyNullable(supplier);
  }

  public static <T> NullableLazyValue<T> volatileLazyNullable(Supplier<? extends T> supplier) {
    return new NullableLazyValue<>() {
      @Override
      protected T compute() {
        return supplier.get();
      }
    };
  }
}
