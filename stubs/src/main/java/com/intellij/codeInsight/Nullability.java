// Stand-in for the host IDE's Nullability: whether a value may be null.
package com.intellij.codeInsight;

public enum Nullability {
  NULLABLE, NOT_NULL, UNKNOWN
}
