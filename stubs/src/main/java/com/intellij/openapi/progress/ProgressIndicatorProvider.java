// Stand-in for the host IDE's ProgressIndicatorProvider: lets long work stop when its progress is cancelled.
package com.intellij.openapi.progress;

public abstract class ProgressIndicatorProvider {
  /** Throws ProcessCanceledException when the current work was cancelled. */
  public static void checkCanceled() throws ProcessCanceledException {
    ProgressManager.checkCanceled();
  }
}
