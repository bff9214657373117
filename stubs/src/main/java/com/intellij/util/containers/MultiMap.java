// Stand-in for the host IDE's MultiMap: a map from a key to a collection of values; a key with no values is absent.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MultiMap<K, V> {
  private final Map<K, Collection<V>> myMap = new LinkedHashMap<>();

  public MultiMap() {
  }

  public static <K, V> MultiMap<K, V> create() {
    return new MultiMap<>();
  }

  public static <K, V> MultiMap<K, V> createLinked() {
    return new MultiMap<>();
  }

  protected Collection<V> createCollection() {
    return new ArrayList<>();
  }

  public void putValue(K key, V value) {
    myMap.computeIfAbsent(key, k -> createCollection()).add(value);
  }

  public void putValues(K key, Collection<? extends V> values) {
    myMap.computeIfAbsent(key, k -> createCollection()).addAll(values);
  }

  /** The values of the key; empty when it has none. */
  public Collection<V> get(K key) {
    Collection<V> values = myMap.get(key);
    return values == null ? List.of() : values;
  }

  public Collection<V> remove(K key) {
    return myMap.remove(key);
  }

  public boolean remove(K key, V value) {
    Collection<V> values = myMap.get(key);
    if (values == null || !values.remove(value)) return false;
    if (values.isEmpty()) myMap.remove(key);
    return true;
  }

  public boolean containsKey(K key) {
    return myMap.containsKey(key);
  }

  public Set<K> keySet() {
    return myMap.keySet();
  }

  /** Every value of every key, keys in insertion order. */
  public Collection<V> values() {
    List<V> result = new ArrayList<>();
    for (Collection<V> values : myMap.values()) result.addAll(values);
    return result;
  }

  public Set<Map.Entry<K, Collection<V>>> entrySet() {
    return myMap.entrySet();
  }

  public boolean isEmpty() {
    return myMap.isEmpty();
  }

  public int size() {
    return myMap.size();
  }

  public void clear() {
    myMap.clear();
  }

  @Override
  public String toString() {
    return myMap.toString();
  }
}
