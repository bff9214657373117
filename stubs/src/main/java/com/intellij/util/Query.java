// Stand-in for the host IDE's Query: the results of a search, iterated, processed or collected on request.
package com.intellij.util;

import com.intellij.openapi.util.Condition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public interface Query<Result> extends Iterable<Result> {
  /** The first result, or null when there is none. */
  default Result findFirst() {
    java.util.Iterator<Result> iterator = findAll().iterator();
    return iterator.hasNext() ? iterator.next() : null;
  }

  /** All results, in a new collection. */
  Collection<Result> findAll();

  /** Hands the results to the processor until it answers false; answers whether all were processed. */
  boolean forEach(Processor<? super Result> consumer);

  /** The results that pass the filter, found when this query is run. */
  default Query<Result> filtering(Condition<? super Result> filter) {
    Query<Result> base = this;
    return new Query<>() {
      @Override
      public Collection<Result> findAll() {
        List<Result> result = new ArrayList<>();
        base.forEach(t -> {
          if (filter.value(t)) result.add(t);
          return true;
        });
        return result;
      }

      @Override
      public boolean forEach(Processor<? super Result> consumer) {
        return base.forEach(t -> !filter.value(t) || consumer.process(t));
      }

      @Override
      public Iterator<Result> iterator() {
        return findAll().iterator();
      }
    };
  }
}
