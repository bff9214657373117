// Stand-in for the host IDE's Consumer: takes one value; also usable as a java.util.function.Consumer.
package com.intellij.util;

@FunctionalInterface
public interface Consumer<T> extends java.util.function.Consumer<T> {
  void consume(T t);

  @Override
  default void accept(T t) {
    consume(t);
  }
}
