// Stand-in for the host IDE's StandardPatterns: factory of string patterns and of the "any of" combination.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

import java.util.List;

public class StandardPatterns {
  /** Accepts what every one of the patterns accepts. */
  @SafeVarargs
  @SuppressWarnings("unchecked")
  public static <E> ElementPattern<E> and(ElementPattern<? extends E>... patterns) {
    List<ElementPattern<? extends E>> list = List.of(patterns);
    return new ObjectPattern.Capture<>((Class<E>)Object.class).with(new PatternCondition<Object>("and") {
      @Override
      public boolean accepts(Object o, ProcessingContext context) {
        for (ElementPattern<? extends E> pattern : list) {
          if (!pattern.accepts(o, context)) return false;
        }
        return true;
      }
    });
  }

  public static StringPattern string() {
    return new StringPattern();
  }

  @SafeVarargs
  @SuppressWarnings("unchecked")
  public static <E> ElementPattern<E> or(ElementPattern<? extends E>... patterns) {
    List<ElementPattern<? extends E>> list = List.of(patterns);
    return new ObjectPattern.Capture<>((Class<E>)Object.class).with(new PatternCondition<Object>("or") {
      @Override
      public boolean accepts(Object o, ProcessingContext context) {
        for (ElementPattern<? extends E> pattern : list) {
          if (pattern.accepts(o, context)) return true;
        }
        return false;
      }
    });
  }

  /** Accepts what the pattern does not accept. */
  @SuppressWarnings("unchecked")
  public static <E> ElementPattern<E> not(ElementPattern<E> pattern) {
    return new ObjectPattern.Capture<>((Class<E>)Object.class).with(new PatternCondition<Object>("not") {
      @Override
      public boolean accepts(Object o, ProcessingContext context) {
        return !pattern.accepts(o, context);
      }
    });
  }

  /** Accepts the instances of the class. */
  public static <T> ElementPattern<T> instanceOf(Class<T> aClass) {
    return new ObjectPattern.Capture<>(aClass);
  }
}
