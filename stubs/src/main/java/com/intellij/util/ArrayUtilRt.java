// Stand-in for the host IDE's ArrayUtilRt: shared empty arrays and small array helpers.
package com.intellij.util;

public final class ArrayUtilRt {
  public static final Object[] EMPTY_OBJECT_ARRAY = new Object[0];
  public static final String[] EMPTY_STRING_ARRAY = new String[0];

  private ArrayUtilRt() {
  }

  public static <T> int find(T[] src, T obj) {
    for (int i = 0; i < src.length; i++) {
      if (java.util.Objects.equals(src[i], obj)) return i;
    }
    return -1;
  }
}
