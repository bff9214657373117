// Stand-in for the host IDE's RecursionManager: makes recursion guards; each guard keeps, per thread, the keys whose computation is under way.
package com.intellij.openapi.util;

import java.util.ArrayList;
import java.util.List;

public final class RecursionManager {
  private RecursionManager() {
  }

  /** A guard of its own, named by the id. */
  public static <Key> RecursionGuard<Key> createGuard(String id) {
    return new RecursionGuard<>() {
      private final ThreadLocal<List<Object>> myInProgress = ThreadLocal.withInitial(ArrayList::new);

      @Override
      public <T> T doPreventingRecursion(Key key, boolean memoize, Computable<T> computation) {
        List<Object> inProgress = myInProgress.get();
        if (inProgress.contains(key)) return null;
        inProgress.add(key);
        try {
          return computation.compute();
        }
        finally {
          inProgress.remove(inProgress.size() - 1);
        }
      }

      @Override
      public String toString() {
        return "RecursionGuard(" + id + ")";
      }
    };
  }
}
