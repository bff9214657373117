// Stand-in for the host IDE's CommonProcessors: ready-made processors; CollectProcessor gathers every value.
package com.intellij.util;

import java.util.ArrayList;
import java.util.Collection;

public final class CommonProcessors {
  private CommonProcessors() {
  }

  public static class CollectProcessor<T> implements Processor<T> {
    private final Collection<T> myCollection = new ArrayList<>();

    @Override
    public boolean process(T t) {
      myCollection.add(t);
      return true;
    }

    public Collection<T> getResults() {
      return myCollection;
    }
  }
}
