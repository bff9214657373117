// Stand-in for the host IDE's UiInterceptors: answers the popups and dialogs that a headless run would show, in place of a user.
package com.intellij.ui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class UiInterceptors {
  private static final List<UiInterceptor<?>> ourInterceptors = new CopyOnWriteArrayList<>();

  private UiInterceptors() {
  }

  /** Hands the component about to be shown to the first registered interceptor of its class; false when none takes it. */
  public static boolean tryIntercept(Object component) {
    for (UiInterceptor<?> interceptor : ourInterceptors) {
      if (interceptor.myComponentClass.isInstance(component)) {
        interceptor.intercept(component);
        return true;
      }
    }
    return false;
  }

  /** The interceptor answers every component of its class until the interceptors are cleared. */
  public static void register(UiInterceptor<?> interceptor) {
    ourInterceptors.add(interceptor);
  }

  public static void clear() {
    ourInterceptors.clear();
  }

  /** What answers a component of a class (a popup, a dialog) instead of showing it. */
  public abstract static class UiInterceptor<T> {
    private final Class<T> myComponentClass;

    protected UiInterceptor(Class<T> componentClass) {
      myComponentClass = componentClass;
    }

    protected abstract void doIntercept(T component);

    private void intercept(Object component) {
      doIntercept(myComponentClass.cast(component));
    }
  }
}
