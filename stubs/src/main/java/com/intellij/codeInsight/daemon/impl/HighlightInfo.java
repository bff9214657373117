// Stand-in for the host IDE's HighlightInfo: one highlighting of a file: its kind, range and description.
package com.intellij.codeInsight.daemon.impl;

import com.intellij.codeInspection.ProblemHighlightType;

public class HighlightInfo {
  public final HighlightInfoType type;
  public final int startOffset;
  public final int endOffset;
  private final String myDescription;

  public HighlightInfo(HighlightInfoType type, int startOffset, int endOffset, String description) {
    this.type = type;
    this.startOffset = startOffset;
    this.endOffset = endOffset;
    myDescription = description;
  }

  public String getDescription() {
    return myDescription;
  }

  /** The problem highlight type of a highlighting kind. */
  public static ProblemHighlightType convertType(HighlightInfoType type) {
    if (type == HighlightInfoType.ERROR || type == HighlightInfoType.WRONG_REF) return ProblemHighlightType.ERROR;
    if (type == HighlightInfoType.WARNING) return ProblemHighlightType.WARNING;
    if (type == HighlightInfoType.WEAK_WARNING) return ProblemHighlightType.WEAK_WARNING;
    return ProblemHighlightType.INFORMATION;
  }
}
