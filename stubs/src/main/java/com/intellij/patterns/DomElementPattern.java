// Stand-in for the host IDE's DomElementPattern: a pattern over DOM elements (their class, their parent element).
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;
import com.intellij.util.xml.DomElement;

public class DomElementPattern<T extends DomElement, Self extends DomElementPattern<T, Self>> extends ObjectPattern<T, Self> {
  protected DomElementPattern(Class<T> aClass) {
    super(aClass);
  }

  /** The element's parent DOM element matches the pattern. */
  public Self withParent(ElementPattern<? extends DomElement> pattern) {
    return with(new PatternCondition<T>("withParent") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        DomElement parent = t.getParent();
        return parent != null && pattern.accepts(parent, context);
      }
    });
  }

  /** The element's parent DOM element is of the class. */
  public Self withParent(Class<? extends DomElement> aClass) {
    return with(new PatternCondition<T>("withParent") {
      @Override
      public boolean accepts(T t, ProcessingContext context) {
        return aClass.isInstance(t.getParent());
      }
    });
  }

  public static class Capture<T extends DomElement> extends DomElementPattern<T, Capture<T>> {
    protected Capture(Class<T> aClass) {
      super(aClass);
    }
  }
}
