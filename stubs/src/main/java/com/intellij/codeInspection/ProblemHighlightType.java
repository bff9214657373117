// Stand-in for the host IDE's ProblemHighlightType: how a reported problem is highlighted.
package com.intellij.codeInspection;

public enum ProblemHighlightType {
  GENERIC_ERROR_OR_WARNING,
  LIKE_UNKNOWN_SYMBOL,
  WARNING
}
