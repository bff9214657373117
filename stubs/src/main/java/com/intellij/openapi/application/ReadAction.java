// Stand-in for the host IDE's ReadAction: runs a computation under read access (the stand-in application holds no lock).
package com.intellij.openapi.application;

import com.intellij.openapi.util.ThrowableComputable;

public final class ReadAction {
  private ReadAction() {
  }

  public static <T, E extends Throwable> T compute(ThrowableComputable<T, E> action) throws E {
    return action.compute();
  }

  public static <E extends Throwable> void run(com.intellij.util.ThrowableRunnable<E> action) throws E {
    action.run();
  }

  /** A read action to run without blocking writers; the stand-in runs it at once when executed. */
  public static <T> NonBlockingReadAction<T> nonBlocking(java.util.concurrent.Callable<? extends T> task) {
    return new NonBlockingReadAction<>(task);
  }

  /** Computes the value under read access, waiting for it if needed. */
  public static <T, E extends Throwable> T computeBlocking(ThrowableComputable<T, E> action) throws E {
    return action.compute();
  }
}
