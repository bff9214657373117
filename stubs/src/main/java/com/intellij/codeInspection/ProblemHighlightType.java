// Stand-in for the host IDE's ProblemHighlightType: how a reported problem is highlighted.
package com.intellij.codeInspection;

public enum ProblemHighlightType {
  GENERIC_ERROR_OR_WARNING,
  LIKE_UNKNOWN_SYMBOL,
  WARNING,
  ERROR,
  LIKE_DEPRECATED,
  LIKE_MARKED_FOR_REMOVAL,
  WEAK_WARNING,
  GENERIC_ERROR,
  LIKE_UNUSED_SYMBOL,
  INFORMATION
}
