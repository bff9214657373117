package com.intellij.spring.model.utils;

import com.intellij.util.PairProcessor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helpers for the references in values of bean definitions.
 */
public final class SpringReferenceUtils {
  private SpringReferenceUtils() {
  }

  /**
   * Hands each non-blank part of the text between delimiter characters to the processor, trimmed, with
   * the offset of its first character in the text; stops when the processor returns false. Returns
   * whether every part was processed.
   */
  public static boolean processSeparatedString(@Nullable String text, @NotNull String delimiters,
                                               @NotNull PairProcessor<? super String, ? super Integer> processor) {
    if (text == null) return true;
    int start = 0;
    int length = text.length();
    while (start <= length) {
      int end = start;
      while (end < length && delimiters.indexOf(text.charAt(end)) < 0) end++;
      int partStart = start;
      int partEnd = end;
      while (partStart < partEnd && Character.isWhitespace(text.charAt(partStart))) partStart++;
      while (partEnd > partStart && Character.isWhitespace(text.charAt(partEnd - 1))) partEnd--;
      if (partStart < partEnd && !processor.process(text.substring(partStart, partEnd), partStart)) return false;
      start = end + 1;
    }
    return true;
  }
}
