// Stand-in for the host IDE's PrioritizedLookupElement: a lookup element with a sorting priority.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementDecorator;

public final class PrioritizedLookupElement<T extends LookupElement> extends LookupElementDecorator<T> {
  private final double myPriority;
  private final int myExplicitProximity;

  private PrioritizedLookupElement(T delegate, double priority) {
    this(delegate, priority, 0);
  }

  private PrioritizedLookupElement(T delegate, double priority, int explicitProximity) {
    super(delegate);
    myPriority = priority;
    myExplicitProximity = explicitProximity;
  }

  public int getExplicitProximity() {
    return myExplicitProximity;
  }

  /** The element with a proximity that places it among elements of the same priority (higher first). */
  public static LookupElement withExplicitProximity(LookupElement element, int explicitProximity) {
    if (element instanceof PrioritizedLookupElement<?> prioritized) {
      return new PrioritizedLookupElement<>(prioritized.getDelegate(), prioritized.getPriority(), explicitProximity);
    }
    return new PrioritizedLookupElement<>(element, 0, explicitProximity);
  }

  public double getPriority() {
    return myPriority;
  }

  public static LookupElement withPriority(LookupElement element, double priority) {
    return new PrioritizedLookupElement<>(element, priority);
  }
}
