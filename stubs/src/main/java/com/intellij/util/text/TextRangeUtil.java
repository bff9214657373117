// Stand-in for the host IDE's TextRangeUtil: range arithmetic.
package com.intellij.util.text;

import com.intellij.openapi.util.TextRange;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class TextRangeUtil {
  private TextRangeUtil() {
  }

  /** The parts of the range that none of the excluded ranges covers, in order; empty parts are left out. */
  public static Iterable<TextRange> excludeRanges(TextRange original, List<? extends TextRange> excludedRanges) {
    List<TextRange> excluded = new ArrayList<>(excludedRanges);
    excluded.sort(Comparator.comparingInt(TextRange::getStartOffset));
    List<TextRange> result = new ArrayList<>();
    int start = original.getStartOffset();
    for (TextRange range : excluded) {
      if (range.getEndOffset() <= start) continue;
      if (range.getStartOffset() >= original.getEndOffset()) break;
      if (range.getStartOffset() > start) result.add(new TextRange(start, range.getStartOffset()));
      start = Math.max(start, range.getEndOffset());
    }
    if (start < original.getEndOffset()) result.add(new TextRange(start, original.getEndOffset()));
    return result;
  }
}
