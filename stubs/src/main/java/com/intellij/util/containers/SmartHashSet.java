// Stand-in for the host IDE's SmartHashSet: a hash set (small sets are not treated apart here).
package com.intellij.util.containers;

public class SmartHashSet<E> extends java.util.HashSet<E> {
  public SmartHashSet() {
  }

  public SmartHashSet(java.util.Collection<? extends E> items) {
    super(items);
  }
}
