// Stand-in for the host IDE's SortedList: a list that keeps its elements in the order of a comparator.
package com.intellij.util.containers;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SortedList<T> extends AbstractList<T> {
  private final Comparator<? super T> myComparator;
  private final List<T> myElements = new ArrayList<>();

  public SortedList(Comparator<? super T> comparator) {
    myComparator = comparator;
  }

  /** Adds the element at its place in the order (after equal ones). */
  @Override
  public boolean add(T t) {
    int index = myElements.size();
    for (int i = 0; i < myElements.size(); i++) {
      if (myComparator.compare(t, myElements.get(i)) < 0) {
        index = i;
        break;
      }
    }
    myElements.add(index, t);
    return true;
  }

  @Override
  public void add(int index, T element) {
    add(element);
  }

  @Override
  public T get(int index) {
    return myElements.get(index);
  }

  @Override
  public T remove(int index) {
    return myElements.remove(index);
  }

  @Override
  public int size() {
    return myElements.size();
  }

  public Comparator<? super T> getComparator() {
    return myComparator;
  }
}
