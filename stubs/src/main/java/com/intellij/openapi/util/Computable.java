// Stand-in for the host IDE's Computable: a value computed on request.
package com.intellij.openapi.util;

@FunctionalInterface
public interface Computable<T> {
  T compute();
}
