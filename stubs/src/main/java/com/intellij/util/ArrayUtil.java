// Stand-in for the host IDE's ArrayUtil: the array helpers that the plug-in calls.
package com.intellij.util;

import java.lang.reflect.Array;

public final class ArrayUtil {
  public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
  public static final String[] EMPTY_STRING_ARRAY = new String[0];

  public static String[] toStringArray(java.util.Collection<String> collection) {
    return collection == null || collection.isEmpty() ? EMPTY_STRING_ARRAY : collection.toArray(EMPTY_STRING_ARRAY);
  }

  private ArrayUtil() {
  }

  /** a1 followed by a2, in an array of the wider of the two component types. */
  public static <T> T[] mergeArrays(T[] a1, T... a2) {
    if (a1.length == 0) return a2;
    if (a2.length == 0) return a1;
    Class<?> class1 = a1.getClass().getComponentType();
    Class<?> class2 = a2.getClass().getComponentType();
    Class<?> componentType = class1.isAssignableFrom(class2) ? class1 : class2;
    T[] result = newArray(componentType, a1.length + a2.length);
    System.arraycopy(a1, 0, result, 0, a1.length);
    System.arraycopy(a2, 0, result, a1.length, a2.length);
    return result;
  }

  /** A new array with {@code element} first, then the elements of {@code array}. */
  public static <T> T[] prepend(T element, T[] array) {
    T[] result = newArray(array.getClass().getComponentType(), array.length + 1);
    result[0] = element;
    System.arraycopy(array, 0, result, 1, array.length);
    return result;
  }

  @SuppressWarnings("unchecked")
  private static <T> T[] newArray(Class<?> componentType, int length) {
    return (T[])Array.newInstance(componentType, length);
  }

  public static Object[] toObjectArray(java.util.Collection<?> collection) {
    return collection.isEmpty() ? EMPTY_OBJECT_ARRAY : collection.toArray();
  }

  public static <T> T getLastElement(T[] array) {
    return array == null || array.length == 0 ? null : array[array.length - 1];
  }

  /** A new array with the elements in reverse order. */
  public static <T> T[] reverseArray(T[] array) {
    T[] result = array.clone();
    for (int i = 0; i < array.length; i++) result[i] = array[array.length - 1 - i];
    return result;
  }

  public static <T> boolean contains(T o, T... objects) {
    for (T t : objects) {
      if (java.util.Objects.equals(t, o)) return true;
    }
    return false;
  }

  /** A new array of the elements of the array followed by the element. */
  public static <T> T[] append(T[] src, T element, Class<T> componentType) {
    @SuppressWarnings("unchecked") T[] result = (T[])java.lang.reflect.Array.newInstance(componentType, src.length + 1);
    System.arraycopy(src, 0, result, 0, src.length);
    result[src.length] = element;
    return result;
  }
}
