// Stand-in for the host IDE's Processor: handles one value and answers whether processing should go on.
package com.intellij.util;

@FunctionalInterface
public interface Processor<T> {
  boolean process(T t);
}
