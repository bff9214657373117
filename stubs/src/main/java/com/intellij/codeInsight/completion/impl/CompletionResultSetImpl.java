// Stand-in for the host's completion result set: passes matching variants to a consumer; a derived set stops its parent too.
package com.intellij.codeInsight.completion.impl;

import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.PrefixMatcher;
import com.intellij.codeInsight.lookup.LookupElement;

import java.util.function.Consumer;

/**
 * addElement gives the matching element straight to the consumer. The host's result set first
 * wraps it in a CompletionResult that carries its sorter.
 */
public class CompletionResultSetImpl extends CompletionResultSet {
  private final Consumer<? super LookupElement> myConsumer;
  private final CompletionResultSetImpl myParent;

  public CompletionResultSetImpl(PrefixMatcher prefixMatcher, Consumer<? super LookupElement> consumer) {
    this(prefixMatcher, consumer, null);
  }

  private CompletionResultSetImpl(PrefixMatcher prefixMatcher, Consumer<? super LookupElement> consumer, CompletionResultSetImpl parent) {
    super(prefixMatcher);
    myConsumer = consumer;
    myParent = parent;
  }

  @Override
  public void addElement(LookupElement element) {
    if (getPrefixMatcher().prefixMatches(element)) myConsumer.accept(element);
  }

  @Override
  public CompletionResultSet withPrefixMatcher(PrefixMatcher matcher) {
    return new CompletionResultSetImpl(matcher, myConsumer, this);
  }

  @Override
  public boolean isStopped() {
    return super.isStopped() || myParent != null && myParent.isStopped();
  }

  @Override
  public void stopHere() {
    super.stopHere();
    if (myParent != null) myParent.stopHere();
  }
}
