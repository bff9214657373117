// Stand-in for the host IDE's LanguageLevel: the Java language versions.
package com.intellij.pom.java;

public enum LanguageLevel {
  JDK_1_8(8), JDK_11(11), JDK_17(17), JDK_21(21), JDK_X(99);

  public static final LanguageLevel HIGHEST = JDK_21;

  private final int myFeature;

  LanguageLevel(int feature) {
    myFeature = feature;
  }

  /** The Java version number, e.g. 17. */
  public int feature() {
    return myFeature;
  }

  public boolean isAtLeast(LanguageLevel level) {
    return compareTo(level) >= 0;
  }
}
