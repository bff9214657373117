// Stand-in for the host IDE's PairProcessor: handles two values and answers whether processing should go on.
package com.intellij.util;

@FunctionalInterface
public interface PairProcessor<S, T> {
  boolean process(S s, T t);
}
