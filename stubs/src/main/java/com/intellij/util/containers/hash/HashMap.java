// Stand-in for the host IDE's containers.hash.HashMap: a hash map (the JDK's serves).
package com.intellij.util.containers.hash;

import java.util.Map;

public class HashMap<K, V> extends java.util.HashMap<K, V> {
  public HashMap() {
  }

  public HashMap(int initialCapacity) {
    super(initialCapacity);
  }

  public HashMap(Map<? extends K, ? extends V> map) {
    super(map);
  }
}
