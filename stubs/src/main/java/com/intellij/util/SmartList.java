// Stand-in for the host IDE's SmartList: a mutable random-access list.
package com.intellij.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

public class SmartList<E> extends AbstractList<E> implements RandomAccess {
  private final List<E> myElements = new ArrayList<>();

  @Override
  public E get(int index) {
    return myElements.get(index);
  }

  @Override
  public int size() {
    return myElements.size();
  }

  @Override
  public E set(int index, E element) {
    return myElements.set(index, element);
  }

  @Override
  public void add(int index, E element) {
    myElements.add(index, element);
    modCount++;
  }

  @Override
  public E remove(int index) {
    modCount++;
    return myElements.remove(index);
  }

  public SmartList() {
  }

  /** A list holding the one element. */
  public SmartList(E element) {
    myElements.add(element);
  }

  public SmartList(java.util.Collection<? extends E> elements) {
    myElements.addAll(elements);
  }
}
