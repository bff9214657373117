// Stand-in for the host IDE's CachedValue: a value computed on demand and recomputed when its dependencies change.
package com.intellij.psi.util;

public interface CachedValue<T> {
  T getValue();
}
