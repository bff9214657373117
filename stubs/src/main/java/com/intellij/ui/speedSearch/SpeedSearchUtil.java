// Stand-in for the host IDE's SpeedSearchUtil: helpers of the type-to-search of lists and trees.
package com.intellij.ui.speedSearch;

public final class SpeedSearchUtil {
  private SpeedSearchUtil() {
  }

  /** The characters that split the words speed search matches separately. */
  public static String getDefaultHardSeparators() {
    return " ()[]{},;";
  }
}
