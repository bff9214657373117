// Stand-in for the host IDE's NonBlockingReadAction: a read action that does not block writers; the stand-in computes it when executed.
package com.intellij.openapi.application;

import java.util.concurrent.Callable;

public final class NonBlockingReadAction<T> {
  private final Callable<? extends T> myTask;

  NonBlockingReadAction(Callable<? extends T> task) {
    myTask = task;
  }

  /** Computes the value on the calling thread. */
  public T executeSynchronously() {
    try {
      return myTask.call();
    }
    catch (RuntimeException e) {
      throw e;
    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
