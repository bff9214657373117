// Stand-in for the host IDE's containers.hash.LinkedHashMap: a map that keeps insertion order.
package com.intellij.util.containers.hash;

public class LinkedHashMap<K, V> extends java.util.LinkedHashMap<K, V> {
  public LinkedHashMap() {
  }

  public LinkedHashMap(int capacity) {
    super(capacity);
  }
}
