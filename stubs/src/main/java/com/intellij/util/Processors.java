// Stand-in for the host IDE's Processors: processors that collect what they are given.
package com.intellij.util;

import com.intellij.openapi.progress.ProgressManager;

import java.util.Collection;

public final class Processors {
  private Processors() {
  }

  /** Adds every element to the collection, checking for cancellation before each. */
  public static <T> Processor<T> cancelableCollectProcessor(Collection<? super T> collection) {
    return t -> {
      ProgressManager.checkCanceled();
      collection.add(t);
      return true;
    };
  }

  public static <T> Processor<T> collectProcessor(Collection<? super T> collection) {
    return t -> {
      collection.add(t);
      return true;
    };
  }
}
