// Stand-in for the host IDE's WriteAction: runs code under write access; the stand-in application runs it at once.
package com.intellij.openapi.application;

import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.util.ThrowableRunnable;

public final class WriteAction {
  private WriteAction() {
  }

  public static <E extends Throwable> void run(ThrowableRunnable<E> action) throws E {
    action.run();
  }

  public static <T, E extends Throwable> T compute(ThrowableComputable<T, E> action) throws E {
    return action.compute();
  }

  public static <E extends Throwable> void runAndWait(ThrowableRunnable<E> action) throws E {
    action.run();
  }
}
