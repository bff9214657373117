// Stand-in for the host IDE's TailTypeDecorator: a lookup element that types a tail after it is inserted.
package com.intellij.codeInsight.lookup;

import com.intellij.codeInsight.TailType;

public abstract class TailTypeDecorator<T extends LookupElement> extends LookupElementDecorator<T> {
  protected TailTypeDecorator(T delegate) {
    super(delegate);
  }

  protected abstract TailType computeTailType(com.intellij.codeInsight.completion.InsertionContext context);

  public static <T extends LookupElement> TailTypeDecorator<T> withTail(T element, TailType type) {
    return new TailTypeDecorator<>(element) {
      @Override
      protected TailType computeTailType(com.intellij.codeInsight.completion.InsertionContext context) {
        return type;
      }
    };
  }
}
