// Stand-in for the host IDE's ProgressIndicator: the progress of a task, which can be cancelled.
package com.intellij.openapi.progress;

public interface ProgressIndicator {
  void cancel();

  boolean isCanceled();
}
