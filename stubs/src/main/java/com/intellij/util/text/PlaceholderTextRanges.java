// Stand-in for the host IDE's PlaceholderTextRanges: finds the ranges between a prefix and a suffix
// (such as "${" and "}") in a text, nested placeholders included.
package com.intellij.util.text;

import com.intellij.openapi.util.TextRange;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.Set;

public final class PlaceholderTextRanges {
  private PlaceholderTextRanges() {
  }

  /** The ranges of the placeholders' inner text, without prefix and suffix: "a${b}" gives (3,4). */
  public static Set<TextRange> getPlaceholderRanges(String s, String prefix, String suffix) {
    Set<TextRange> ranges = new LinkedHashSet<>();
    if (s == null) return ranges;
    Deque<Integer> openPrefixes = new ArrayDeque<>();
    int i = 0;
    while (i < s.length()) {
      if (s.startsWith(prefix, i)) {
        openPrefixes.push(i);
        i += prefix.length();
      }
      else if (!openPrefixes.isEmpty() && s.startsWith(suffix, i)) {
        ranges.add(new TextRange(openPrefixes.pop() + prefix.length(), i));
        i += suffix.length();
      }
      else {
        i++;
      }
    }
    return ranges;
  }
}
