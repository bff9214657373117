// Stand-in for the host IDE's JamElement: an element of the Java annotation model (JAM).
package com.intellij.jam;

public interface JamElement {
  /** Whether the element still stands for existing code; elements that keep PSI tell it from their PSI, others always are. */
  default boolean isValid() {
    return true;
  }
}
