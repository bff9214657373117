// Stand-in for the host IDE's CollectionQuery: a query over results already gathered in a collection.
package com.intellij.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class CollectionQuery<T> implements Query<T> {
  private final Collection<T> myCollection;

  public CollectionQuery(Collection<T> collection) {
    myCollection = collection;
  }

  @Override
  public Collection<T> findAll() {
    return new ArrayList<>(myCollection);
  }

  @Override
  public boolean forEach(Processor<? super T> consumer) {
    for (T t : myCollection) {
      if (!consumer.process(t)) return false;
    }
    return true;
  }

  @Override
  public Iterator<T> iterator() {
    return myCollection.iterator();
  }
}
