// Stand-in for the host IDE's containers.hash.HashSet: a hash set (the JDK's serves).
package com.intellij.util.containers.hash;

import java.util.Collection;

public class HashSet<E> extends java.util.HashSet<E> {
  public HashSet() {
  }

  public HashSet(int initialCapacity) {
    super(initialCapacity);
  }

  public HashSet(Collection<? extends E> collection) {
    super(collection);
  }
}
