// Stand-in for the host IDE's FactoryMap: a map that computes (and keeps) the value of a missing key on get().
package com.intellij.util.containers;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public abstract class FactoryMap<K, V> extends AbstractMap<K, V> {
  private final Map<K, V> myMap = new HashMap<>();
  private final Function<? super K, ? extends V> myComputeValue;

  private FactoryMap(Function<? super K, ? extends V> computeValue) {
    myComputeValue = computeValue;
  }

  /** A map whose get() of a missing key stores and returns {@code computeValue} of it (null included). */
  public static <K, V> Map<K, V> create(Function<? super K, ? extends V> computeValue) {
    return new FactoryMap<>(computeValue) {
    };
  }

  @Override
  @SuppressWarnings("unchecked")
  public V get(Object key) {
    if (myMap.containsKey(key)) return myMap.get(key);
    V value = myComputeValue.apply((K)key);
    myMap.put((K)key, value);
    return value;
  }

  @Override
  public V put(K key, V value) {
    return myMap.put(key, value);
  }

  @Override
  public V remove(Object key) {
    return myMap.remove(key);
  }

  @Override
  public boolean containsKey(Object key) {
    return myMap.containsKey(key);
  }

  @Override
  public void clear() {
    myMap.clear();
  }

  @Override
  public Set<Entry<K, V>> entrySet() {
    return myMap.entrySet();
  }
}
