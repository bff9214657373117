// Stand-in for the host IDE's ClassKind: the kinds of class that a quick fix can create.
package com.intellij.psi.util;

public enum ClassKind {
  CLASS, INTERFACE, ENUM, ANNOTATION
}
