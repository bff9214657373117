// Stand-in for the host IDE's ThrowableComputable: a computation that may throw a checked exception of its declared type.
package com.intellij.openapi.util;

@FunctionalInterface
public interface ThrowableComputable<T, E extends Throwable> {
  T compute() throws E;
}
