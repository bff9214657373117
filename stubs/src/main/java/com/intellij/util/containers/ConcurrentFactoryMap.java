// Stand-in for the host IDE's ConcurrentFactoryMap: a thread-safe map that computes (and keeps) the value
// of a missing key on get().
package com.intellij.util.containers;

import java.util.AbstractMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Function;

public abstract class ConcurrentFactoryMap<K, V> extends AbstractMap<K, V> implements ConcurrentMap<K, V> {
  /** Stands for a null value, which ConcurrentHashMap cannot hold. */
  private static final Object NULL = new Object();

  private final ConcurrentMap<K, Object> myMap = new ConcurrentHashMap<>();
  private final Function<? super K, ? extends V> myComputeValue;

  private ConcurrentFactoryMap(Function<? super K, ? extends V> computeValue) {
    myComputeValue = computeValue;
  }

  /** A map whose get() of a missing key stores and returns {@code computeValue} of it; the first stored value wins. */
  public static <K, V> ConcurrentMap<K, V> createMap(Function<? super K, ? extends V> computeValue) {
    return new ConcurrentFactoryMap<>(computeValue) {
    };
  }

  private static Object wrap(Object value) {
    return value == null ? NULL : value;
  }

  @SuppressWarnings("unchecked")
  private static <V> V unwrap(Object value) {
    return value == NULL ? null : (V)value;
  }

  @Override
  @SuppressWarnings("unchecked")
  public V get(Object key) {
    Object value = myMap.get(key);
    if (value == null) {
      Object computed = wrap(myComputeValue.apply((K)key));
      Object previous = myMap.putIfAbsent((K)key, computed);
      value = previous == null ? computed : previous;
    }
    return unwrap(value);
  }

  @Override
  public V put(K key, V value) {
    return unwrap(myMap.put(key, wrap(value)));
  }

  @Override
  public V putIfAbsent(K key, V value) {
    return unwrap(myMap.putIfAbsent(key, wrap(value)));
  }

  @Override
  public V remove(Object key) {
    return unwrap(myMap.remove(key));
  }

  @Override
  public boolean remove(Object key, Object value) {
    return myMap.remove(key, wrap(value));
  }

  @Override
  public boolean replace(K key, V oldValue, V newValue) {
    return myMap.replace(key, wrap(oldValue), wrap(newValue));
  }

  @Override
  public V replace(K key, V value) {
    return unwrap(myMap.replace(key, wrap(value)));
  }

  @Override
  public boolean containsKey(Object key) {
    return myMap.containsKey(key);
  }

  @Override
  public void clear() {
    myMap.clear();
  }

  /**
   * A copy taken at the call, not the backed view that the java.util.Map contract describes:
   * removing through it, or through AbstractMap's keySet() and values() built on it, leaves the
   * map unchanged.
   */
  @Override
  public Set<Entry<K, V>> entrySet() {
    Set<Entry<K, V>> entries = new LinkedHashSet<>();
    for (Entry<K, Object> entry : myMap.entrySet()) {
      entries.add(new SimpleImmutableEntry<>(entry.getKey(), unwrap(entry.getValue())));
    }
    return entries;
  }
}
