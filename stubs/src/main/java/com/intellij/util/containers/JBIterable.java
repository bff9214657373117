// Stand-in for the host IDE's JBIterable: a lazy iterable with filter and map steps.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.function.Function;
import java.util.function.Predicate;

public abstract class JBIterable<E> implements Iterable<E> {
  private static final JBIterable<?> EMPTY = from(List.of());

  @SuppressWarnings("unchecked")
  public static <E> JBIterable<E> empty() {
    return (JBIterable<E>)EMPTY;
  }

  /**
   * A null iterable fails here only when it is iterated, with a NullPointerException, whereas the
   * platform's from answers the empty iterable for null.
   */
  public static <E> JBIterable<E> from(Iterable<? extends E> iterable) {
    return new JBIterable<>() {
      @Override
      @SuppressWarnings("unchecked")
      public Iterator<E> iterator() {
        return (Iterator<E>)iterable.iterator();
      }
    };
  }

  @SafeVarargs
  public static <E> JBIterable<E> of(E... elements) {
    // List.of throws NullPointerException for a null array or any null element, whereas the
    // platform's of answers empty for a null array.
    return from(List.of(elements));
  }

  /** The elements that pass the condition, tested as the iteration reaches them. */
  public JBIterable<E> filter(Predicate<? super E> condition) {
    JBIterable<E> base = this;
    return new JBIterable<>() {
      @Override
      public Iterator<E> iterator() {
        Iterator<E> it = base.iterator();
        return new Iterator<>() {
          private E myNext;
          private boolean myHasNext;

          @Override
          public boolean hasNext() {
            while (!myHasNext && it.hasNext()) {
              E e = it.next();
              if (condition.test(e)) {
                myNext = e;
                myHasNext = true;
              }
            }
            return myHasNext;
          }

          @Override
          public E next() {
            if (!hasNext()) throw new NoSuchElementException();
            myHasNext = false;
            return myNext;
          }
        };
      }
    };
  }

  public <T> JBIterable<T> filter(Class<T> type) {
    return filter(type::isInstance).map(type::cast);
  }

  public <T> JBIterable<T> map(Function<? super E, ? extends T> function) {
    JBIterable<E> base = this;
    return new JBIterable<>() {
      @Override
      public Iterator<T> iterator() {
        Iterator<E> it = base.iterator();
        return new Iterator<>() {
          @Override
          public boolean hasNext() {
            return it.hasNext();
          }

          @Override
          public T next() {
            return function.apply(it.next());
          }
        };
      }
    };
  }

  /** The first element, or null when there is none. */
  public E first() {
    Iterator<E> it = iterator();
    return it.hasNext() ? it.next() : null;
  }

  public boolean isEmpty() {
    return !iterator().hasNext();
  }

  public int size() {
    int size = 0;
    for (E ignored : this) size++;
    return size;
  }

  public List<E> toList() {
    List<E> result = new ArrayList<>();
    for (E e : this) result.add(e);
    return result;
  }
}
