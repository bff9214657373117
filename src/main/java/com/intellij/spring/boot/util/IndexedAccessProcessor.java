package com.intellij.spring.boot.util;

import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.openapi.util.TextRange;

/**
 * Scans text for bracketed indexes and reports each finding through the hooks. All hooks do
 * nothing by default.
 */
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

  public void process() {
    int offset = 0;
    while (true) {
      final int idx0 = text.indexOf('[', offset);
      if (idx0 == -1) {
        final int closeIdx = text.indexOf(']', offset);
        if (closeIdx != -1) {
          processMissingOpeningBracket(closeIdx);
        }
        return;
      }

      final int idx1 = text.indexOf(']', idx0);
      // The next search for '[' starts after this ']'.
      offset = idx1 + 1;
      if (idx1 == -1) {
        processMissingClosingBracket(idx0);
        // Scanning resumes after an unclosed '[', so each later '[' is also reported as unclosed.
        // "a[b[c" reports positions 1 and 3.
        offset = idx0 + 1;
        continue;
      }

      // "[]" reports only a missing index, with no bracket callbacks.
      if (idx0 + 1 == idx1) {
        processMissingIndex(idx0);
        continue;
      }

      processBracket(idx0);

      boolean checkIndex = true;
      if (checkIndex) {
        // The range excludes the brackets. "a[12]" gives (2,4), and "[-1]" counts as a valid
        // index.
        TextRange textRange = TextRange.create(idx0 + 1, idx1);
        String indexText = textRange.substring(text);
        if (indexText.matches(CommonUtil.INTEGER_PATTERN)) {
          processIndex(textRange);
        }
        else {
          processMalformedIndex(textRange);
        }
      }

      processBracket(idx1);
    }
  }

  public IndexedAccessProcessor(final String text, final MetaConfigKey metaConfigKey) {
    this.text = text;
    this.metaConfigKey = metaConfigKey;
  }
}
