// Stand-in for the host IDE's JBUIScale: scales UI sizes by the user scale factor (sys.scale, default 1).
package com.intellij.ui.scale;

public final class JBUIScale {
  private JBUIScale() {
  }

  public static float scale(float f) {
    return f * scaleFactor();
  }

  public static int scale(int i) {
    return Math.round(i * scaleFactor());
  }

  private static float scaleFactor() {
    try {
      return Float.parseFloat(System.getProperty("sys.scale", "1"));
    }
    catch (NumberFormatException e) {
      return 1f;
    }
  }
}
