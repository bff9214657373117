// Stand-in for the host IDE's CamelHumpMatcher: matches a prefix against the humps of a name ("uSe" matches "userService").
package com.intellij.codeInsight.completion.impl;

import com.intellij.codeInsight.completion.PrefixMatcher;

public class CamelHumpMatcher extends PrefixMatcher {
  private final boolean myCaseSensitive;

  public CamelHumpMatcher(String prefix) {
    this(prefix, true);
  }

  public CamelHumpMatcher(String prefix, boolean caseSensitive) {
    super(prefix);
    myCaseSensitive = caseSensitive;
  }

  /**
   * Whether the name matches: the prefix's characters are found in order, each either right after the
   * previous match or at the start of a hump (an upper-case letter, or a letter after '_' or '.'); the
   * first character must match the name's first. Only the first character compares case-sensitively.
   */
  @Override
  public boolean prefixMatches(String name) {
    return matchingFragments(name) >= 0;
  }

  /** Higher for better matches: a plain prefix beats a hump match, fewer fragments and a shorter name beat more. */
  public int matchingDegree(String name) {
    int fragments = matchingFragments(name);
    if (fragments < 0) return Integer.MIN_VALUE;
    int degree = 1000 - 100 * fragments - name.length();
    if (name.startsWith(getPrefix())) degree += 500;
    return degree;
  }

  /** The number of separate fragments the prefix matched in, -1 when it does not match. */
  private int matchingFragments(String name) {
    String prefix = getPrefix();
    if (prefix.isEmpty()) return 0;
    if (name.isEmpty()) return -1;
    if (!sameChar(prefix.charAt(0), name.charAt(0), myCaseSensitive)) return -1;
    int fragments = 1;
    int n = 1;
    for (int p = 1; p < prefix.length(); p++) {
      char c = prefix.charAt(p);
      if (n < name.length() && sameChar(c, name.charAt(n), false)) {
        n++;
        continue;
      }
      int next = -1;
      for (int i = n; i < name.length(); i++) {
        if (isHumpStart(name, i) && sameChar(c, name.charAt(i), false)) {
          next = i;
          break;
        }
      }
      if (next < 0) return -1;
      fragments++;
      n = next + 1;
    }
    return fragments;
  }

  private static boolean isHumpStart(String name, int i) {
    if (i == 0) return true;
    char c = name.charAt(i);
    char previous = name.charAt(i - 1);
    return Character.isUpperCase(c) || previous == '_' || previous == '.' || previous == '-' ||
           Character.isDigit(c) && !Character.isDigit(previous);
  }

  private static boolean sameChar(char a, char b, boolean caseSensitive) {
    return caseSensitive ? a == b : Character.toLowerCase(a) == Character.toLowerCase(b);
  }

  @Override
  public PrefixMatcher cloneWithPrefix(String prefix) {
    return new CamelHumpMatcher(prefix, myCaseSensitive);
  }
}
