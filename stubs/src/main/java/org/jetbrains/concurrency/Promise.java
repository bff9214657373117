// Stand-in for the host IDE's Promise: a value that becomes available later, with callbacks for success and error.
package org.jetbrains.concurrency;

import java.util.function.Consumer;

public interface Promise<T> {
  enum State {PENDING, SUCCEEDED, REJECTED}

  State getState();

  Promise<T> onSuccess(Consumer<? super T> handler);

  Promise<T> onError(Consumer<? super Throwable> handler);

  /** Whether the promise is fulfilled or rejected. */
  default boolean isDone() {
    return getState() != State.PENDING;
  }

  /** A promise of what the function makes of this promise's value; rejected when this one is. */
  default <R> Promise<R> then(java.util.function.Function<? super T, ? extends R> done) {
    AsyncPromise<R> result = new AsyncPromise<>();
    onSuccess(value -> {
      try {
        result.setResult(done.apply(value));
      }
      catch (RuntimeException e) {
        result.setError(e);
      }
    });
    onError(result::setError);
    return result;
  }

  /**
   * Waits at most the timeout for the value. A rejected promise throws its error wrapped in an ExecutionException, or
   * the CancellationException itself when it was cancelled.
   */
  default T blockingGet(int timeout, java.util.concurrent.TimeUnit timeUnit)
    throws java.util.concurrent.TimeoutException, java.util.concurrent.ExecutionException {
    java.util.concurrent.CompletableFuture<T> future = new java.util.concurrent.CompletableFuture<>();
    onSuccess(future::complete);
    onError(future::completeExceptionally);
    try {
      return future.get(timeout, timeUnit);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new java.util.concurrent.CancellationException("interrupted");
    }
    catch (java.util.concurrent.ExecutionException e) {
      if (e.getCause() instanceof java.util.concurrent.CancellationException cancelled) throw cancelled;
      throw e;
    }
  }
}
