// Stand-in for the host IDE's ThreadingAssertions: fails when code runs on a thread or without a lock it requires; the event dispatch thread is the AWT one, and the stand-in application always grants read access.
package com.intellij.util.concurrency;

import com.intellij.openapi.application.ApplicationManager;

import javax.swing.SwingUtilities;

public final class ThreadingAssertions {
  private ThreadingAssertions() {
  }

  /** Fails without read access. */
  public static void assertReadAccess() {
    if (ApplicationManager.getApplication() != null && !ApplicationManager.getApplication().isReadAccessAllowed()) {
      throw new IllegalStateException("Read access is allowed from inside read-action only");
    }
  }

  /** Fails on the event dispatch thread, where long work must not run. */
  public static void assertBackgroundThread() {
    if (SwingUtilities.isEventDispatchThread()) {
      throw new IllegalStateException("This method is forbidden on the event dispatch thread");
    }
  }

  /** Fails anywhere but on the event dispatch thread. */
  public static void assertEventDispatchThread() {
    if (!SwingUtilities.isEventDispatchThread()) {
      throw new IllegalStateException("Access is allowed from the event dispatch thread only");
    }
  }
}
