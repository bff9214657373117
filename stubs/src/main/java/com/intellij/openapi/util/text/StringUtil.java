// Stand-in for the host IDE's StringUtil: the string helpers that the plug-in calls.
package com.intellij.openapi.util.text;

import com.intellij.util.Function;

import java.util.Collection;

public final class StringUtil {
  private StringUtil() {
  }

  public static boolean isEmpty(String s) {
    return s == null || s.isEmpty();
  }

  public static boolean isEmptyOrSpaces(String s) {
    return s == null || s.trim().isEmpty();
  }

  /** The text after the first occurrence of {@code subString}, or null when it does not occur. */
  public static String substringAfter(String text, String subString) {
    int i = text.indexOf(subString);
    return i == -1 ? null : text.substring(i + subString.length());
  }

  /** The part after the last dot: "a.b.C" gives "C". */
  public static String getShortName(String fqName) {
    return fqName.substring(fqName.lastIndexOf('.') + 1);
  }

  public static <T> String join(Collection<? extends T> items, Function<? super T, String> f, String separator) {
    StringBuilder result = new StringBuilder();
    for (T item : items) {
      String string = f.fun(item);
      if (isEmpty(string)) continue;
      if (!result.isEmpty()) result.append(separator);
      result.append(string);
    }
    return result.toString();
  }
}
