// Stand-in for the host IDE's CompletionResultSet: takes the variants that match its prefix matcher; stopHere ends the run.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;

public abstract class CompletionResultSet {
  private final PrefixMatcher myPrefixMatcher;
  private boolean myStopped;

  protected CompletionResultSet(PrefixMatcher prefixMatcher) {
    myPrefixMatcher = prefixMatcher;
  }

  public abstract void addElement(LookupElement element);

  public void addAllElements(Iterable<? extends LookupElement> elements) {
    for (LookupElement element : elements) addElement(element);
  }

  public abstract CompletionResultSet withPrefixMatcher(PrefixMatcher matcher);

  public CompletionResultSet withPrefixMatcher(String prefix) {
    return withPrefixMatcher(myPrefixMatcher.cloneWithPrefix(prefix));
  }

  public PrefixMatcher getPrefixMatcher() {
    return myPrefixMatcher;
  }

  public boolean isStopped() {
    return myStopped;
  }

  public void stopHere() {
    myStopped = true;
  }

  private boolean myRestartOnPrefixChange;

  /** Asks that completion starts again whenever the typed prefix changes (instead of filtering these results). */
  public void restartCompletionOnAnyPrefixChange() {
    myRestartOnPrefixChange = true;
  }

  public boolean isRestartOnAnyPrefixChange() {
    return myRestartOnPrefixChange;
  }

  private final java.util.List<String> myAdvertisements = new java.util.ArrayList<>();

  /** A hint shown at the bottom of the completion popup. */
  public void addLookupAdvertisement(String text) {
    myAdvertisements.add(text);
  }

  public java.util.List<String> getLookupAdvertisements() {
    return myAdvertisements;
  }
}
