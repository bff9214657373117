// Stand-in for the host IDE's ObjectPattern: accepts instances of a class that pass every added condition; each with() gives a new pattern.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class ObjectPattern<T, Self extends ObjectPattern<T, Self>> implements Cloneable, ElementPattern<T> {
  private final Class<T> myAcceptedClass;
  private List<PatternCondition<? super T>> myConditions = new ArrayList<>();

  protected ObjectPattern(Class<T> aClass) {
    myAcceptedClass = aClass;
  }

  @Override
  public final boolean accepts(Object o) {
    return accepts(o, new ProcessingContext());
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean accepts(Object o, ProcessingContext context) {
    if (!myAcceptedClass.isInstance(o)) return false;
    for (PatternCondition<? super T> condition : myConditions) {
      if (!condition.accepts((T)o, context)) return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  public Self with(PatternCondition<? super T> pattern) {
    try {
      ObjectPattern<T, Self> copy = (ObjectPattern<T, Self>)clone();
      copy.myConditions = new ArrayList<>(myConditions);
      copy.myConditions.add(pattern);
      return (Self)copy;
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Also requires the other pattern to accept the object. */
  public Self and(ElementPattern pattern) {
    return with(new PatternCondition<T>("and") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        return pattern.accepts(t, context);
      }
    });
  }

  /** Also requires at least one of the patterns to accept the object. */
  public Self andOr(ElementPattern... patterns) {
    return with(new PatternCondition<T>("andOr") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        for (ElementPattern pattern : patterns) {
          if (pattern.accepts(t, context)) return true;
        }
        return false;
      }
    });
  }

  @SafeVarargs
  public final Self oneOf(T... values) {
    return oneOf(Arrays.asList(values));
  }

  public Self oneOf(Collection<T> set) {
    List<T> copy = List.copyOf(set);
    return with(new PatternCondition<T>("oneOf") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        return copy.contains(t);
      }
    });
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "(" + myAcceptedClass.getSimpleName() + ")" + myConditions;
  }

  public static class Capture<T> extends ObjectPattern<T, Capture<T>> {
    public Capture(Class<T> aClass) {
      super(aClass);
    }
  }

  /** Also requires the other pattern not to accept the object. */
  public Self andNot(ElementPattern pattern) {
    return with(new PatternCondition<T>("andNot") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        return !pattern.accepts(t, context);
      }
    });
  }
}
