// Stand-in for the host IDE's CommonProcessors: ready-made processors; CollectProcessor gathers every value.
package com.intellij.util;

import java.util.ArrayList;
import java.util.Collection;

public final class CommonProcessors {
  private CommonProcessors() {
  }

  /** Stops at the first value it accepts, and keeps it. */
  public abstract static class FindProcessor<T> implements Processor<T> {
    private T myValue;
    private boolean myFound;

    protected abstract boolean accept(T t);

    @Override
    public boolean process(T t) {
      if (!accept(t)) return true;
      myValue = t;
      myFound = true;
      return false;
    }

    public boolean isFound() {
      return myFound;
    }

    public T getFoundValue() {
      return myValue;
    }
  }

  /** Stops at the first value and keeps it. */
  public static class FindFirstProcessor<T> extends FindProcessor<T> {
    @Override
    protected boolean accept(T t) {
      return true;
    }
  }

  public static class CollectProcessor<T> implements Processor<T> {
    private final Collection<T> myCollection;

    public CollectProcessor() {
      this(new ArrayList<>());
    }

    /** Collects into the given collection. */
    public CollectProcessor(Collection<T> collection) {
      myCollection = collection;
    }

    @Override
    public boolean process(T t) {
      if (accept(t)) myCollection.add(t);
      return true;
    }

    /** Which values are collected: all of them unless a subclass says otherwise. */
    protected boolean accept(T t) {
      return true;
    }

    public Collection<T> getResults() {
      return myCollection;
    }
  }

  /** Collects each value once, in the order first seen. */
  public static class CollectUniquesProcessor<T> extends CollectProcessor<T> {
    public CollectUniquesProcessor() {
      super(new java.util.LinkedHashSet<>());
    }
  }
}
