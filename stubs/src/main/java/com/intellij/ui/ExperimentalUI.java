// Stand-in for the host IDE's ExperimentalUI: whether the new UI is on; the stand-in reads the ide.experimental.ui system property.
package com.intellij.ui;

public final class ExperimentalUI {
  private ExperimentalUI() {
  }

  public static boolean isNewUI() {
    return Boolean.parseBoolean(System.getProperty("ide.experimental.ui", "true"));
  }
}
