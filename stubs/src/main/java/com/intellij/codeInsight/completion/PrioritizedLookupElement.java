// Stand-in for the host IDE's PrioritizedLookupElement: a lookup element with a sorting priority.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementDecorator;

public final class PrioritizedLookupElement<T extends LookupElement> extends LookupElementDecorator<T> {
  private final double myPriority;

  private PrioritizedLookupElement(T delegate, double priority) {
    super(delegate);
    myPriority = priority;
  }

  public double getPriority() {
    return myPriority;
  }

  public static LookupElement withPriority(LookupElement element, double priority) {
    return new PrioritizedLookupElement<>(element, priority);
  }
}
