// Stand-in for the host IDE's container HashSet: the JDK's hash set under the platform's old name.
package com.intellij.util.containers;

import java.util.Collection;

public class HashSet<E> extends java.util.HashSet<E> {
  public HashSet() {
  }

  public HashSet(Collection<? extends E> collection) {
    super(collection);
  }

  public HashSet(int initialCapacity) {
    super(initialCapacity);
  }
}
