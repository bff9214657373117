// Stand-in for the host IDE's Promises: ready-made promises.
package org.jetbrains.concurrency;

public final class Promises {
  private Promises() {
  }

  /** A promise already fulfilled with the value. */
  public static <T> Promise<T> resolvedPromise(T result) {
    AsyncPromise<T> promise = new AsyncPromise<>();
    promise.setResult(result);
    return promise;
  }
}
