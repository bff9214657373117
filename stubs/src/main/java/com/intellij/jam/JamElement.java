// Stand-in for the host IDE's JamElement: an element of the Java annotation model (JAM).
package com.intellij.jam;

public interface JamElement {
  boolean isValid();
}
