package com.intellij.spring.security.mvc.matchers;

import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An Ant-style pattern, as {@code antMatchers} and {@code AntPathRequestMatcher} take it: {@code ?} matches one
 * character, {@code *} any characters within a path segment, {@code **} any number of segments, and a
 * {@code {variable}} one segment. A path variable of the matched path (e.g. {@code {id}}) is any segment value.
 */
public class AntMatcher extends SpringSecurityUrlMatcher {
  public AntMatcher(@Nullable String pattern, @Nullable PsiElement identifyingElement) {
    super(pattern, identifyingElement);
  }

  @Override
  protected boolean matches(@NotNull String pattern, @NotNull String path) {
    return antMatch(pattern, path);
  }

  static boolean antMatch(@NotNull String pattern, @NotNull String path) {
    return matchSegments(segments(pattern), 0, segments(path), 0);
  }

  static List<String> segments(String s) {
    List<String> result = new ArrayList<>();
    for (String segment : s.split("/")) {
      if (!segment.isEmpty()) result.add(segment);
    }
    return result;
  }

  private static boolean matchSegments(List<String> pattern, int pi, List<String> path, int si) {
    if (pi == pattern.size()) return si == path.size();
    String p = pattern.get(pi);
    if (p.equals("**")) {
      for (int k = si; k <= path.size(); k++) {
        if (matchSegments(pattern, pi + 1, path, k)) return true;
      }
      return false;
    }
    return si < path.size() && matchSegment(p, path.get(si)) && matchSegments(pattern, pi + 1, path, si + 1);
  }

  static boolean matchSegment(String pattern, String segment) {
    if (isVariable(segment)) return true;
    StringBuilder regex = new StringBuilder();
    int i = 0;
    while (i < pattern.length()) {
      char c = pattern.charAt(i);
      if (c == '{') {
        int end = pattern.indexOf('}', i);
        if (end < 0) end = pattern.length() - 1;
        regex.append("[^/]+");
        i = end + 1;
        continue;
      }
      if (c == '*') regex.append("[^/]*");
      else if (c == '?') regex.append("[^/]");
      else regex.append(Pattern.quote(String.valueOf(c)));
      i++;
    }
    return Pattern.matches(regex.toString(), segment);
  }

  private static boolean isVariable(String segment) {
    return segment.length() > 2 && segment.startsWith("{") && segment.endsWith("}");
  }
}
