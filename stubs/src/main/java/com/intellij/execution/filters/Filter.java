// Stand-in for the host IDE's console Filter: finds things in a line of console output (links, highlights) and reports them.
package com.intellij.execution.filters;

import java.util.List;

public interface Filter {
  Filter[] EMPTY_ARRAY = new Filter[0];

  /** What the filter found in the line that ends at entireLength of the console text; null when nothing. */
  Result applyFilter(String line, int entireLength);

  /** What a filter found: the items of a line. */
  class Result {
    private final List<ResultItem> myItems;

    public Result(int highlightStartOffset, int highlightEndOffset, HyperlinkInfo hyperlinkInfo) {
      this(List.of(new ResultItem(highlightStartOffset, highlightEndOffset, hyperlinkInfo)));
    }

    public Result(List<ResultItem> items) {
      myItems = List.copyOf(items);
    }

    public List<ResultItem> getResultItems() {
      return myItems;
    }
  }

  /** One found range of the console text, with the link it becomes (or null). */
  class ResultItem {
    private final int myStart;
    private final int myEnd;
    private final HyperlinkInfo myHyperlinkInfo;

    public ResultItem(int highlightStartOffset, int highlightEndOffset, HyperlinkInfo hyperlinkInfo) {
      myStart = highlightStartOffset;
      myEnd = highlightEndOffset;
      myHyperlinkInfo = hyperlinkInfo;
    }

    public int getHighlightStartOffset() {
      return myStart;
    }

    public int getHighlightEndOffset() {
      return myEnd;
    }

    public HyperlinkInfo getHyperlinkInfo() {
      return myHyperlinkInfo;
    }
  }
}
