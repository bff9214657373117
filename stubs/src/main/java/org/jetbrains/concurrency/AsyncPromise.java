// Stand-in for the host IDE's AsyncPromise: a promise that is fulfilled or rejected by whoever holds it; callbacks
// added later run at once.
package org.jetbrains.concurrency;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class AsyncPromise<T> implements Promise<T> {
  private State myState = State.PENDING;
  private T myResult;
  private Throwable myError;
  private final List<Consumer<? super T>> mySuccessHandlers = new ArrayList<>();
  private final List<Consumer<? super Throwable>> myErrorHandlers = new ArrayList<>();

  @Override
  public synchronized State getState() {
    return myState;
  }

  public void setResult(T result) {
    List<Consumer<? super T>> handlers;
    synchronized (this) {
      if (myState != State.PENDING) return;
      myState = State.SUCCEEDED;
      myResult = result;
      handlers = new ArrayList<>(mySuccessHandlers);
    }
    handlers.forEach(handler -> handler.accept(result));
  }

  /** Rejects a pending promise with a CancellationException. */
  public void cancel() {
    setError(new java.util.concurrent.CancellationException());
  }

  public void setError(Throwable error) {
    List<Consumer<? super Throwable>> handlers;
    synchronized (this) {
      if (myState != State.PENDING) return;
      myState = State.REJECTED;
      myError = error;
      handlers = new ArrayList<>(myErrorHandlers);
    }
    handlers.forEach(handler -> handler.accept(error));
  }

  @Override
  public Promise<T> onSuccess(Consumer<? super T> handler) {
    T result;
    synchronized (this) {
      if (myState == State.PENDING) {
        mySuccessHandlers.add(handler);
        return this;
      }
      if (myState != State.SUCCEEDED) return this;
      result = myResult;
    }
    handler.accept(result);
    return this;
  }

  @Override
  public Promise<T> onError(Consumer<? super Throwable> handler) {
    Throwable error;
    synchronized (this) {
      if (myState == State.PENDING) {
        myErrorHandlers.add(handler);
        return this;
      }
      if (myState != State.REJECTED) return this;
      error = myError;
    }
    handler.accept(error);
    return this;
  }
}
