// Stand-in for the host IDE's RunResult: the value and the failure of a finished write action or command.
package com.intellij.openapi.application;

public class RunResult<T> extends Result<T> {
  private Throwable myThrowable;

  public T getResultObject() {
    return myResult;
  }

  public boolean hasException() {
    return myThrowable != null;
  }

  public Throwable getThrowable() {
    return myThrowable;
  }

  public void setThrowable(Throwable throwable) {
    myThrowable = throwable;
  }

  /** Rethrows what the action threw, unchecked; returns this when it threw nothing. */
  public RunResult<T> throwException() {
    if (myThrowable instanceof RuntimeException e) throw e;
    if (myThrowable instanceof Error e) throw e;
    if (myThrowable != null) throw new RuntimeException(myThrowable);
    return this;
  }
}
