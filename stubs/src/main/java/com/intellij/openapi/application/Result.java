// Stand-in for the host IDE's Result: the value a write action or command sets while it runs.
package com.intellij.openapi.application;

public class Result<T> {
  protected T myResult;

  public final void setResult(T result) {
    myResult = result;
  }
}
