// Stand-in for the host IDE's EditorNotifications: the notification panels above editors; the stand-in counts the updates asked for.
package com.intellij.ui;

import java.util.concurrent.atomic.AtomicInteger;

public final class EditorNotifications {
  private static final AtomicInteger ourUpdates = new AtomicInteger();

  private EditorNotifications() {
  }

  /** Updates the panels of all open editors. */
  public static void updateAll() {
    ourUpdates.incrementAndGet();
  }

  public static int getUpdateCount() {
    return ourUpdates.get();
  }
}
