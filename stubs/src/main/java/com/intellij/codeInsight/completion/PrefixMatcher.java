// Stand-in for the host IDE's PrefixMatcher: decides which lookup strings match the typed prefix.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;

public abstract class PrefixMatcher {
  protected final String myPrefix;

  protected PrefixMatcher(String prefix) {
    myPrefix = prefix;
  }

  public boolean prefixMatches(LookupElement element) {
    for (String lookupString : element.getAllLookupStrings()) {
      if (prefixMatches(lookupString)) return true;
    }
    return false;
  }

  public abstract boolean prefixMatches(String name);

  public final String getPrefix() {
    return myPrefix;
  }

  public abstract PrefixMatcher cloneWithPrefix(String prefix);
}
