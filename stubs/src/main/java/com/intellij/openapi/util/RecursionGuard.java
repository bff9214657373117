// Stand-in for the host IDE's RecursionGuard: runs a computation for a key unless the same key is already being computed on this thread.
package com.intellij.openapi.util;

public interface RecursionGuard<Key> {
  /**
   * The computation's result, or null when the key is already being computed further up this thread's stack (the
   * computation then does not run).
   */
  <T> T doPreventingRecursion(Key key, boolean memoize, Computable<T> computation);
}
