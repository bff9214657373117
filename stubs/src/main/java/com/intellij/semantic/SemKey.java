// Stand-in for the host IDE's SemKey: a typed name for semantic elements; sub-keys form a hierarchy.
package com.intellij.semantic;

import java.util.concurrent.atomic.AtomicInteger;

public final class SemKey<T> {
  private static final AtomicInteger ourCounter = new AtomicInteger();
  private final String myDebugName;
  private final SemKey<? super T>[] mySupers;
  private final int myUniqueId = ourCounter.incrementAndGet();

  private SemKey(String debugName, SemKey<? super T>[] supers) {
    myDebugName = debugName;
    mySupers = supers;
  }

  @SafeVarargs
  public static <T> SemKey<T> createKey(String debugName, SemKey<? super T>... supers) {
    return new SemKey<>(debugName, supers);
  }

  @SafeVarargs
  @SuppressWarnings("unchecked")
  public final <K extends T> SemKey<K> subKey(String debugName, SemKey<? super T>... otherSupers) {
    SemKey<? super K>[] supers = new SemKey[otherSupers.length + 1];
    supers[0] = this;
    System.arraycopy(otherSupers, 0, supers, 1, otherSupers.length);
    return new SemKey<>(debugName, supers);
  }

  /** True when this key is the other one or one of its (transitive) sub-keys. */
  public boolean isKindOf(SemKey<?> another) {
    if (this == another) return true;
    for (SemKey<?> key : mySupers) {
      if (key.isKindOf(another)) return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return myUniqueId;
  }

  @Override
  public String toString() {
    return myDebugName;
  }
}
