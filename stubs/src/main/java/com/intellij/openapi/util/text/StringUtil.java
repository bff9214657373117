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

  public static boolean isNotEmpty(String s) {
    return s != null && !s.isEmpty();
  }

  /** The lines of the text (split at \n, \r\n or \r), without empty ones. */
  public static String[] splitByLines(String text) {
    return java.util.Arrays.stream(text.split("\r\n|\r|\n")).filter(line -> !line.isEmpty()).toArray(String[]::new);
  }

  /** Splits at each separator; the separators are dropped or kept at the end of the parts, empty parts dropped or kept. */
  public static java.util.List<String> split(String s, String separator, boolean excludeSeparator, boolean excludeEmptyStrings) {
    java.util.List<String> result = new java.util.ArrayList<>();
    if (separator.isEmpty()) {
      result.add(s);
      return result;
    }
    int pos = 0;
    while (true) {
      int index = s.indexOf(separator, pos);
      if (index < 0) break;
      String part = s.substring(pos, excludeSeparator ? index : index + separator.length());
      if (!excludeEmptyStrings || !part.isEmpty()) result.add(part);
      pos = index + separator.length();
    }
    String last = s.substring(pos);
    if (!excludeEmptyStrings || !last.isEmpty()) result.add(last);
    return result;
  }

  public static java.util.List<String> split(String s, String separator) {
    return split(s, separator, true, true);
  }

  public static String capitalize(String s) {
    if (s == null || s.isEmpty() || Character.isUpperCase(s.charAt(0))) return s;
    return Character.toUpperCase(s.charAt(0)) + s.substring(1);
  }

  /** Lower-cases the first letter, unless the first two letters are capitals (an abbreviation), as the JavaBeans rule says. */
  public static String decapitalize(String s) {
    if (s == null || s.isEmpty()) return s;
    if (s.length() > 1 && Character.isUpperCase(s.charAt(1)) && Character.isUpperCase(s.charAt(0))) return s;
    return Character.toLowerCase(s.charAt(0)) + s.substring(1);
  }

  public static boolean isCapitalized(String s) {
    return s != null && !s.isEmpty() && Character.isUpperCase(s.charAt(0));
  }

  public static String trimEnd(String s, String suffix) {
    return s != null && suffix != null && s.endsWith(suffix) ? s.substring(0, s.length() - suffix.length()) : s;
  }

  public static String trimStart(String s, String prefix) {
    return s != null && prefix != null && s.startsWith(prefix) ? s.substring(prefix.length()) : s;
  }

  public static String join(String[] strings, String separator) {
    return String.join(separator, strings);
  }

  public static String join(Collection<String> strings, String separator) {
    return String.join(separator, strings);
  }

  public static String trim(String s) {
    return s == null ? null : s.trim();
  }

  /** The part before the last dot; "" when there is no dot. */
  public static String getPackageName(String fqName) {
    int index = fqName.lastIndexOf('.');
    return index < 0 ? "" : fqName.substring(0, index);
  }

  public static String repeatSymbol(char aChar, int count) {
    return String.valueOf(aChar).repeat(Math.max(0, count));
  }

  public static boolean endsWithChar(CharSequence s, char suffix) {
    return s != null && s.length() != 0 && s.charAt(s.length() - 1) == suffix;
  }

  public static boolean startsWithChar(CharSequence s, char prefix) {
    return s != null && s.length() != 0 && s.charAt(0) == prefix;
  }

  /** The index of the character at or after start; -1 when it does not occur. */
  public static int indexOf(CharSequence s, char c, int start) {
    for (int i = Math.max(start, 0); i < s.length(); i++) {
      if (s.charAt(i) == c) return i;
    }
    return -1;
  }

  public static int countChars(CharSequence text, char c) {
    int count = 0;
    for (int i = 0; i < text.length(); i++) {
      if (text.charAt(i) == c) count++;
    }
    return count;
  }

  /** The text with &lt; &gt; &amp; &quot; and &#39; written as XML entities. */
  public static String escapeXmlEntities(String text) {
    if (text == null) return null;
    StringBuilder sb = new StringBuilder(text.length());
    for (char c : text.toCharArray()) {
      switch (c) {
        case '<' -> sb.append("&lt;");
        case '>' -> sb.append("&gt;");
        case '&' -> sb.append("&amp;");
        case '"' -> sb.append("&quot;");
        case '\'' -> sb.append("&#39;");
        default -> sb.append(c);
      }
    }
    return sb.toString();
  }

  public static boolean startsWith(CharSequence text, CharSequence prefix) {
    return text != null && prefix != null && text.toString().startsWith(prefix.toString());
  }

  public static boolean endsWith(CharSequence text, CharSequence suffix) {
    return text != null && suffix != null && text.toString().endsWith(suffix.toString());
  }

  public static boolean contains(CharSequence sequence, CharSequence infix) {
    return sequence != null && infix != null && sequence.toString().contains(infix);
  }

  public static boolean containsChar(String value, char ch) {
    return value != null && value.indexOf(ch) >= 0;
  }

  /**
   * The text cut to at most maxLength characters with an ellipsis in the middle, keeping suffixLength characters of the
   * end; with useEllipsisSymbol the ellipsis is one character (…), else three dots.
   */
  public static String shortenTextWithEllipsis(String text, int maxLength, int suffixLength, boolean useEllipsisSymbol) {
    String ellipsis = useEllipsisSymbol ? "\u2026" : "...";
    if (text.length() <= maxLength) return text;
    int prefixLength = maxLength - suffixLength - ellipsis.length();
    if (prefixLength < 0) prefixLength = 0;
    return text.substring(0, prefixLength) + ellipsis + text.substring(text.length() - suffixLength);
  }

  public static String replace(String text, String oldS, String newS) {
    return text == null ? null : text.replace(oldS, newS);
  }

  public static String toLowerCase(String s) {
    return s == null ? null : s.toLowerCase(java.util.Locale.ROOT);
  }

  public static String toUpperCase(String s) {
    return s == null ? null : s.toUpperCase(java.util.Locale.ROOT);
  }

  /** Whether the text is non-empty and made of ASCII letters and digits only. */
  public static boolean isLatinAlphanumeric(CharSequence text) {
    if (text == null || text.length() == 0) return false;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (!(c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9')) return false;
    }
    return true;
  }

  /** The characters of the text that the filter accepts. */
  public static String strip(String s, CharFilter filter) {
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++) {
      if (filter.accept(s.charAt(i))) sb.append(s.charAt(i));
    }
    return sb.toString();
  }

  public static int compare(String s1, String s2, boolean ignoreCase) {
    if (s1 == s2) return 0;
    if (s1 == null) return -1;
    if (s2 == null) return 1;
    return ignoreCase ? s1.compareToIgnoreCase(s2) : s1.compareTo(s2);
  }

  public static boolean equals(CharSequence s1, CharSequence s2) {
    return s1 == null ? s2 == null : s2 != null && s1.toString().contentEquals(s2);
  }

  public static boolean isJavaIdentifier(String text) {
    if (text == null || text.isEmpty() || !Character.isJavaIdentifierStart(text.charAt(0))) return false;
    for (int i = 1; i < text.length(); i++) {
      if (!Character.isJavaIdentifierPart(text.charAt(i))) return false;
    }
    return true;
  }

  public static String substringBefore(String text, String subString) {
    int i = text.indexOf(subString);
    return i == -1 ? null : text.substring(0, i);
  }

  public static String notNullize(String s) {
    return s == null ? "" : s;
  }

  public static String notNullize(String s, String defaultValue) {
    return s == null ? defaultValue : s;
  }

  public static String unquoteString(String s) {
    if (s != null && s.length() >= 2 && (s.startsWith("\"") && s.endsWith("\"") || s.startsWith("'") && s.endsWith("'"))) {
      return s.substring(1, s.length() - 1);
    }
    return s;
  }

  /** The name qualified by the prefix: "a.b" and "C" give "a.b.C"; an empty prefix gives the name. */
  public static String getQualifiedName(String packageName, String className) {
    if (packageName == null || packageName.isEmpty()) return className;
    return packageName + "." + className;
  }
}
