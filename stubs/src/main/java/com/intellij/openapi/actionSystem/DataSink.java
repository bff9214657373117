// Stand-in for the host IDE's DataSink: where a UI component puts the data (PSI element, file ...) its actions may ask for.
package com.intellij.openapi.actionSystem;

import java.util.function.Supplier;

public interface DataSink {
  /** Puts the value under the key. */
  <T> void set(DataKey<T> key, T data);

  /** Puts a value under the key that is computed only when asked for. */
  <T> void lazy(DataKey<T> key, Supplier<? extends T> data);
}
