// Stand-in for the host IDE's NotificationType: how important a balloon notification is.
package com.intellij.notification;

public enum NotificationType {
  INFORMATION,
  WARNING,
  ERROR
}
