// Stand-in for the host IDE's InlayHintsSink: collects the inlay hints a collector places in a file.
package com.intellij.codeInsight.hints;

import com.intellij.codeInsight.hints.presentation.InlayPresentation;

public interface InlayHintsSink {
  /** A hint inside a line, at the offset. */
  void addInlineElement(int offset, boolean relatesToPrecedingText, InlayPresentation presentation, boolean placeAtTheEndOfLine);
}
