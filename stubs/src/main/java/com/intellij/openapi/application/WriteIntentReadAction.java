// Stand-in for the host IDE's WriteIntentReadAction: runs code that reads and may start writing; the stand-in application runs it at once.
package com.intellij.openapi.application;

import com.intellij.openapi.util.Computable;

public final class WriteIntentReadAction {
  private WriteIntentReadAction() {
  }

  public static void run(Runnable action) {
    action.run();
  }

  public static <T> T compute(Computable<T> action) {
    return action.compute();
  }
}
