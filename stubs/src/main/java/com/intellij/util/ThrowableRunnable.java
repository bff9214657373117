// Stand-in for the host IDE's ThrowableRunnable: a runnable that may throw a checked exception of its declared type.
package com.intellij.util;

@FunctionalInterface
public interface ThrowableRunnable<T extends Throwable> {
  void run() throws T;
}
