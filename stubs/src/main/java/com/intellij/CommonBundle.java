// Stand-in for the host IDE's CommonBundle: the common button and dialog titles of the platform.
package com.intellij;

public final class CommonBundle {
  private CommonBundle() {
  }

  public static String getErrorTitle() {
    return "Error";
  }

  public static String getOkButtonText() {
    return "OK";
  }

  public static String getCancelButtonText() {
    return "Cancel";
  }

  public static String getYesButtonText() {
    return "Yes";
  }

  public static String getNoButtonText() {
    return "No";
  }
}
