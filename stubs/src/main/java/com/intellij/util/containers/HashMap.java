// Stand-in for the host IDE's container HashMap: the JDK's hash map under the platform's old name.
package com.intellij.util.containers;

import java.util.Map;

public class HashMap<K, V> extends java.util.HashMap<K, V> {
  public HashMap() {
  }

  public HashMap(Map<? extends K, ? extends V> map) {
    super(map);
  }

  public HashMap(int initialCapacity) {
    super(initialCapacity);
  }
}
