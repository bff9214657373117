// Stand-in for the host IDE's DelimitedListProcessor: splits a text at delimiter characters and reports
// each token's start and end offsets.
package com.intellij.openapi.util.text;

public abstract class DelimitedListProcessor {
  private final String myDelimiters;

  public DelimitedListProcessor(String delimiters) {
    myDelimiters = delimiters;
  }

  public void processText(String text) {
    int pos = 0;
    do {
      int start = pos;
      pos = skipDelimiters(text, pos);
      if (pos == text.length()) {
        processToken(start, pos, true);
        break;
      }
      start = pos;
      while (++pos < text.length() && !isDelimiter(text.charAt(pos))) {
      }
      processToken(start, pos, false);
      pos++;
    }
    while (pos < text.length());
  }

  protected abstract void processToken(int start, int end, boolean delimitersOnly);

  private int skipDelimiters(String text, int pos) {
    while (pos < text.length() && isDelimiter(text.charAt(pos))) pos++;
    return pos;
  }

  private boolean isDelimiter(char ch) {
    return ch < ' ' || myDelimiters.indexOf(ch) != -1;
  }
}
