// Stand-in for the host IDE's ProgressManager: runs of long computations; a computation asks whether it was cancelled.
package com.intellij.openapi.progress;

public class ProgressManager {
  private static final ProgressManager ourInstance = new ProgressManager();
  private static final ThreadLocal<Boolean> ourCanceled = ThreadLocal.withInitial(() -> false);

  public static ProgressManager getInstance() {
    return ourInstance;
  }

  /** Throws ProcessCanceledException when the computation of this thread was cancelled. */
  public static void checkCanceled() throws ProcessCanceledException {
    if (ourCanceled.get()) throw new ProcessCanceledException();
  }

  /** Marks the computation of this thread cancelled (or not). */
  public void setCanceled(boolean canceled) {
    ourCanceled.set(canceled);
  }
}
