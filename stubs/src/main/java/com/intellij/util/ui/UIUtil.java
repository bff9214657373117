// Stand-in for the host IDE's UIUtil: small user interface helpers.
package com.intellij.util.ui;

public final class UIUtil {
  private UIUtil() {
  }

  /** The arrow used between a name and where it comes from. */
  public static String rightArrow() {
    return "\u2192";
  }
}
