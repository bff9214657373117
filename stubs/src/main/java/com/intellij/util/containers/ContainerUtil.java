// Stand-in for the host IDE's ContainerUtil: the collection helpers that the plug-in calls.
package com.intellij.util.containers;

public final class ContainerUtil {
  private ContainerUtil() {
  }

  /** The first element that is an instance of {@code aClass}, or null. */
  public static <T, V extends T> V findInstance(T[] array, Class<V> aClass) {
    for (T t : array) {
      if (aClass.isInstance(t)) return aClass.cast(t);
    }
    return null;
  }

  public static <T> java.util.HashSet<T> newHashSet() {
    return new java.util.HashSet<>();
  }

  /** The first element the condition accepts, or null. */
  public static <T> T find(Iterable<? extends T> iterable, com.intellij.openapi.util.Condition<? super T> condition) {
    for (T t : iterable) {
      if (condition.value(t)) return t;
    }
    return null;
  }

  /** The mapped elements, in order, in a new array of the component type. */
  @SuppressWarnings("unchecked")
  public static <T, V> V[] map2Array(java.util.Collection<? extends T> collection, Class<? super V> aClass,
                                     com.intellij.util.Function<? super T, ? extends V> mapper) {
    V[] result = (V[])java.lang.reflect.Array.newInstance(aClass, collection.size());
    int i = 0;
    for (T t : collection) result[i++] = mapper.fun(t);
    return result;
  }

  /** The mapped elements that are not null, in order. */
  public static <T, V> java.util.List<V> mapNotNull(java.util.Collection<? extends T> collection,
                                                    com.intellij.util.Function<? super T, ? extends V> mapper) {
    // An empty result is a new mutable ArrayList here, whereas the platform's mapNotNull answers
    // the immutable empty list, so adding to an empty result only works here.
    java.util.List<V> result = new java.util.ArrayList<>();
    for (T t : collection) {
      V v = mapper.fun(t);
      if (v != null) result.add(v);
    }
    return result;
  }

  @SafeVarargs
  public static <T> java.util.Set<T> immutableSet(T... elements) {
    return java.util.Collections.unmodifiableSet(new java.util.LinkedHashSet<>(java.util.Arrays.asList(elements)));
  }

  @SafeVarargs
  public static <T> java.util.List<T> immutableList(T... elements) {
    return java.util.Collections.unmodifiableList(new java.util.ArrayList<>(java.util.Arrays.asList(elements)));
  }

  public static <T> boolean addIfNotNull(java.util.Collection<? super T> result, T element) {
    return element != null && result.add(element);
  }

  public static <T> void addAllNotNull(java.util.Collection<? super T> result, java.util.Collection<? extends T> elements) {
    if (elements == null) return;
    for (T element : elements) {
      if (element != null) result.add(element);
    }
  }

  public static <T> T getFirstItem(java.util.Collection<? extends T> items) {
    return items == null || items.isEmpty() ? null : items.iterator().next();
  }

  public static <T> java.util.List<T> newSmartList() {
    return new com.intellij.util.SmartList<>();
  }

  /** The mapped elements, in order. */
  public static <T, V> java.util.List<V> map(java.util.Collection<? extends T> collection, com.intellij.util.Function<? super T, ? extends V> mapping) {
    // An empty collection gives a new mutable ArrayList here, whereas the platform's map answers
    // the immutable empty list, on which add() throws.
    java.util.List<V> result = new java.util.ArrayList<>(collection.size());
    for (T t : collection) result.add(mapping.fun(t));
    return result;
  }

  public static <T, V> java.util.List<V> map(T[] array, com.intellij.util.Function<? super T, ? extends V> mapping) {
    return map(java.util.Arrays.asList(array), mapping);
  }

  public static <T, V> java.util.List<V> map2List(T[] array, com.intellij.util.Function<? super T, ? extends V> mapper) {
    return map(java.util.Arrays.asList(array), mapper);
  }

  public static <T, V> java.util.List<V> map2List(java.util.Collection<? extends T> collection, com.intellij.util.Function<? super T, ? extends V> mapper) {
    return map(collection, mapper);
  }

  public static <T> java.util.LinkedList<T> newLinkedList() {
    return new java.util.LinkedList<>();
  }

  public static <T> T find(T[] array, com.intellij.openapi.util.Condition<? super T> condition) {
    for (T t : array) {
      if (condition.value(t)) return t;
    }
    return null;
  }

  public static <T> java.util.List<T> findAll(java.util.Collection<? extends T> collection, com.intellij.openapi.util.Condition<? super T> condition) {
    java.util.List<T> result = new java.util.ArrayList<>();
    for (T t : collection) {
      if (condition.value(t)) result.add(t);
    }
    return result;
  }

  public static <T> java.util.List<T> findAll(T[] array, com.intellij.openapi.util.Condition<? super T> condition) {
    return findAll(java.util.Arrays.asList(array), condition);
  }

  @SuppressWarnings("unchecked")
  public static <T> T[] findAllAsArray(T[] array, com.intellij.openapi.util.Condition<? super T> condition) {
    java.util.List<T> found = findAll(array, condition);
    return found.toArray((T[])java.lang.reflect.Array.newInstance(array.getClass().getComponentType(), found.size()));
  }

  public static <T> java.util.List<T> filter(T[] array, com.intellij.openapi.util.Condition<? super T> condition) {
    return findAll(array, condition);
  }

  public static <T> java.util.List<T> filter(java.util.Collection<? extends T> collection, com.intellij.openapi.util.Condition<? super T> condition) {
    return findAll(collection, condition);
  }

  public static <T> boolean or(Iterable<? extends T> iterable, com.intellij.openapi.util.Condition<? super T> condition) {
    for (T t : iterable) {
      if (condition.value(t)) return true;
    }
    return false;
  }

  public static <T> boolean or(T[] array, com.intellij.openapi.util.Condition<? super T> condition) {
    return or(java.util.Arrays.asList(array), condition);
  }

  public static <T> boolean and(Iterable<? extends T> iterable, com.intellij.openapi.util.Condition<? super T> condition) {
    for (T t : iterable) {
      if (!condition.value(t)) return false;
    }
    return true;
  }

  /** A new list with the elements in reverse order. */
  public static <T> java.util.List<T> reverse(java.util.List<? extends T> list) {
    // Copies the list, whereas the platform's reverse answers a read-only reversed view of it, so
    // later changes to the input show there but not here.
    java.util.List<T> result = new java.util.ArrayList<>(list);
    java.util.Collections.reverse(result);
    return result;
  }

  /** The first count elements (all when there are fewer). */
  public static <T> java.util.List<T> getFirstItems(java.util.List<T> items, int count) {
    return items.subList(0, Math.min(count, items.size()));
  }

  @SafeVarargs
  public static <T, A extends T> java.util.Collection<T> addAll(java.util.Collection<T> collection, A... elements) {
    java.util.Collections.addAll(collection, elements);
    return collection;
  }

  /** Hands each element to the processor; false when the processor stopped. */
  public static <T> boolean process(Iterable<? extends T> iterable, com.intellij.util.Processor<? super T> processor) {
    for (T t : iterable) {
      if (!processor.process(t)) return false;
    }
    return true;
  }

  /**
   * Copies both lists into a new mutable list, whereas the platform's concat answers a read-only
   * view over the two that follows later changes to them.
   */
  public static <T> java.util.List<T> concat(java.util.List<? extends T> list1, java.util.List<? extends T> list2) {
    java.util.List<T> result = new java.util.ArrayList<>(list1);
    result.addAll(list2);
    return result;
  }

  public static <T> java.util.LinkedHashSet<T> newLinkedHashSet() {
    return new java.util.LinkedHashSet<>();
  }

  public static <T> java.util.ArrayList<T> newArrayList() {
    return new java.util.ArrayList<>();
  }

  public static <K, V> java.util.HashMap<K, V> newHashMap() {
    return new java.util.HashMap<>();
  }

  public static <T, V extends T> V findInstance(Iterable<? extends T> iterable, Class<V> aClass) {
    for (T t : iterable) {
      if (aClass.isInstance(t)) return aClass.cast(t);
    }
    return null;
  }

  @SuppressWarnings("unchecked")
  public static <T, V> V[] map2Array(T[] array, Class<? super V> aClass, com.intellij.util.Function<? super T, ? extends V> mapper) {
    V[] result = (V[])java.lang.reflect.Array.newInstance(aClass, array.length);
    for (int i = 0; i < array.length; i++) result[i] = mapper.fun(array[i]);
    return result;
  }

  public static <T> T getLastItem(java.util.List<? extends T> list) {
    return list == null || list.isEmpty() ? null : list.get(list.size() - 1);
  }

  @SafeVarargs
  public static <T> java.util.ArrayList<T> newArrayList(T... elements) {
    return new java.util.ArrayList<>(java.util.Arrays.asList(elements));
  }

  /** The older argument order: adds the element to the collection when it is not null. */
  public static <T> boolean addIfNotNull(T element, java.util.Collection<? super T> result) {
    return element != null && result.add(element);
  }

  /** The elements that are instances of the class, in order. */
  public static <T, V> java.util.List<V> findAll(java.util.Collection<? extends T> collection, Class<V> instanceOf) {
    java.util.List<V> result = new java.util.ArrayList<>();
    for (T t : collection) {
      if (instanceOf.isInstance(t)) result.add(instanceOf.cast(t));
    }
    return result;
  }

  public static <T> java.util.List<T> unmodifiableOrEmptyList(java.util.List<? extends T> list) {
    return list == null || list.isEmpty() ? java.util.List.of() : java.util.Collections.unmodifiableList(list);
  }

  public static <K, V> java.util.Map<K, V> unmodifiableOrEmptyMap(java.util.Map<? extends K, ? extends V> map) {
    return map == null || map.isEmpty() ? java.util.Map.of() : java.util.Collections.unmodifiableMap(map);
  }

  /** Whether the condition accepts some element. */
  public static <T> boolean exists(Iterable<? extends T> iterable, com.intellij.openapi.util.Condition<? super T> condition) {
    for (T t : iterable) {
      if (condition.value(t)) return true;
    }
    return false;
  }

  /** The mapped values of the collection, each once, in first-seen order. */
  public static <T, V> java.util.Set<V> map2Set(java.util.Collection<? extends T> collection, com.intellij.util.Function<? super T, ? extends V> mapper) {
    java.util.Set<V> result = new java.util.LinkedHashSet<>();
    for (T t : collection) result.add(mapper.fun(t));
    return result;
  }

  /** A list of the element, or an empty list when it is null. */
  public static <T> java.util.List<T> createMaybeSingletonList(T element) {
    return element == null ? java.util.Collections.emptyList() : java.util.Collections.singletonList(element);
  }

  /** The elements that are instances of the class, in order. */
  public static <T> java.util.List<T> filterIsInstance(java.util.Collection<?> collection, Class<? extends T> aClass) {
    java.util.List<T> result = new java.util.ArrayList<>();
    for (Object o : collection) {
      if (aClass.isInstance(o)) result.add(aClass.cast(o));
    }
    return result;
  }
}
