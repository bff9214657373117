// Stand-in for the host IDE's LookupElementDecorator: a lookup element that wraps another and may add to it.
package com.intellij.codeInsight.lookup;

public abstract class LookupElementDecorator<T extends LookupElement> extends LookupElement {
  private final T myDelegate;

  protected LookupElementDecorator(T delegate) {
    myDelegate = delegate;
  }

  public T getDelegate() {
    return myDelegate;
  }

  @Override
  public String getLookupString() {
    return myDelegate.getLookupString();
  }

  @Override
  public Object getObject() {
    return myDelegate.getObject();
  }

  @Override
  public void renderElement(LookupElementPresentation presentation) {
    myDelegate.renderElement(presentation);
  }

  /** A decorator that runs the insert handler after the item is inserted; the item's copyable data stays readable. */
  public static <T extends LookupElement> LookupElementDecorator<T> withInsertHandler(T element,
                                                                                     com.intellij.codeInsight.completion.InsertHandler<? super LookupElementDecorator<T>> insertHandler) {
    return new LookupElementDecorator<>(element) {
      @Override
      @SuppressWarnings("unchecked")
      public void handleInsert(com.intellij.codeInsight.completion.InsertionContext context) {
        ((com.intellij.codeInsight.completion.InsertHandler<LookupElementDecorator<T>>)insertHandler).handleInsert(context, this);
      }
    };
  }

  /** Runs the decorator's insert handler; a plain decorator runs its delegate's. */
  @Override
  public void handleInsert(com.intellij.codeInsight.completion.InsertionContext context) {
    myDelegate.handleInsert(context);
  }

  @Override
  public <V> V getCopyableUserData(com.intellij.openapi.util.Key<V> key) {
    V own = super.getCopyableUserData(key);
    return own != null ? own : myDelegate.getCopyableUserData(key);
  }
}
