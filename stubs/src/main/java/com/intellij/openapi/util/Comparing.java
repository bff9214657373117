// Stand-in for the host IDE's Comparing: null-safe comparisons.
package com.intellij.openapi.util;

import java.util.Objects;

public final class Comparing {
  private Comparing() {
  }

  public static <T> boolean equal(T a, T b) {
    return Objects.equals(a, b);
  }

  public static boolean equal(CharSequence s1, CharSequence s2) {
    if (s1 == s2) return true;
    if (s1 == null || s2 == null) return false;
    return s1.toString().contentEquals(s2);
  }

  public static boolean equal(String s1, String s2, boolean caseSensitive) {
    if (s1 == s2) return true;
    if (s1 == null || s2 == null) return false;
    return caseSensitive ? s1.equals(s2) : s1.equalsIgnoreCase(s2);
  }

  public static boolean strEqual(String s1, String s2) {
    return Objects.equals(s1 == null ? "" : s1, s2 == null ? "" : s2);
  }

  public static <T extends Comparable<? super T>> int compare(T o1, T o2) {
    if (o1 == o2) return 0;
    if (o1 == null) return -1;
    if (o2 == null) return 1;
    return o1.compareTo(o2);
  }
}
