// Stand-in for the host IDE's Disposer: the tree of disposables; disposing one disposes the ones registered under it first.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Disposer {
  private static final Map<Disposable, List<Disposable>> ourChildren = new IdentityHashMap<>();
  private static final Set<Disposable> ourDisposed = Collections.newSetFromMap(new IdentityHashMap<>());

  private Disposer() {
  }

  /** A new disposable with nothing to release of its own. */
  public static Disposable newDisposable() {
    return () -> { };
  }

  public static Disposable newDisposable(String debugName) {
    return new Disposable() {
      @Override
      public void dispose() {
      }

      @Override
      public String toString() {
        return debugName;
      }
    };
  }

  /** Registers the child under the parent: disposing the parent disposes the child. A disposed parent disposes it at once. */
  public static synchronized void register(Disposable parent, Disposable child) {
    if (ourDisposed.contains(parent)) {
      dispose(child);
      return;
    }
    ourChildren.computeIfAbsent(parent, p -> new ArrayList<>()).add(child);
  }

  public static synchronized boolean isDisposed(Disposable disposable) {
    return ourDisposed.contains(disposable);
  }

  /** Disposes the children (last registered first), then the disposable itself, once. */
  public static void dispose(Disposable disposable) {
    List<Disposable> children;
    synchronized (Disposer.class) {
      if (!ourDisposed.add(disposable)) return;
      children = ourChildren.remove(disposable);
    }
    if (children != null) {
      for (int i = children.size() - 1; i >= 0; i--) {
        dispose(children.get(i));
      }
    }
    disposable.dispose();
  }
}
