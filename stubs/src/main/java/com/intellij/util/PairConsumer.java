// Stand-in for the host IDE's PairConsumer: takes two values; also usable as a java.util.function.BiConsumer.
package com.intellij.util;

import java.util.function.BiConsumer;

@FunctionalInterface
public interface PairConsumer<T, U> extends BiConsumer<T, U> {
  void consume(T t, U u);

  @Override
  default void accept(T t, U u) {
    consume(t, u);
  }
}
