// Stand-in for the host IDE's CharFilter: which characters to keep.
package com.intellij.openapi.util.text;

@FunctionalInterface
public interface CharFilter {
  CharFilter WHITESPACE_FILTER = Character::isWhitespace;
  CharFilter NOT_WHITESPACE_FILTER = ch -> !Character.isWhitespace(ch);

  boolean accept(char ch);
}
