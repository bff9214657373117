/*
 * Scans key text left to right for bracketed index segments and reports each finding through
 * callbacks that do nothing by default, so a subclass overrides only those it needs. For a
 * well-formed "[3]", process calls processBracket for '[', then processIndex with the range of
 * "3", then processBracket for ']'.
 */
package com.intellij.spring.boot.util;

import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.util.TextRange;

public abstract class IndexedAccessProcessor {
  private final String text;
  private final MetaConfigKey metaConfigKey;

  protected void processMissingOpeningBracket(final int startIndex) {
  }

  protected void processMissingClosingBracket(final int startIndex) {
  }

  protected void processBracket(final int startIndex) {
  }

  protected void processMissingIndex(final int startIndex) {
  }

  protected void processMalformedIndex(final TextRange textRange) {
  }

  protected void processIndex(final TextRange textRange) {
  }

  /**
   * Example "a[x]]": '[' at 1 and ']' at 3 give processMalformedIndex(2..3), and the search
   * resumes at 4. With no '[' left, the stray ']' at 4 gives processMissingOpeningBracket(4) and
   * the scan ends.
   */
  public void process() {
    int offset = 0;
    while (true) {
      final int openBracket = text.indexOf('[', offset);
      if (openBracket == -1) {
        final int closeIdx = text.indexOf(']', offset);
        if (closeIdx != -1) {
          processMissingOpeningBracket(closeIdx);
        }
        return;
      }

      final int closeBracket = text.indexOf(']', openBracket);
      // The next search for '[' starts after this ']'.
      offset = closeBracket + 1;
      // Resuming just after the unmatched '[' lets a later '[' be found: "a[[" reports a missing
      // closing bracket at 1 and at 2.
      if (closeBracket == -1) {
        processMissingClosingBracket(openBracket);
        offset = openBracket + 1;
        continue;
      }

      // "[]" is reported as a missing index without any processBracket calls.
      if (openBracket + 1 == closeBracket) {
        processMissingIndex(openBracket);
        continue;
      }

      processBracket(openBracket);

      boolean checkIndex = true;
      if (checkIndex) {
        TextRange textRange = TextRange.create(openBracket + 1, closeBracket);
        String indexText = textRange.substring(text);
        if (indexText.matches(CommonUtil.INTEGER_PATTERN)) {
          processIndex(textRange);
        }
        else {
          processMalformedIndex(textRange);
        }
      }

      processBracket(closeBracket);
    }
  }

  public IndexedAccessProcessor(final String text, final MetaConfigKey metaConfigKey) {
    this.text = text;
    this.metaConfigKey = metaConfigKey;
  }
}
