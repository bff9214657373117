// Stand-in for the host IDE's AutoCompletionPolicy: whether a single completion variant is inserted at once; applyPolicy tags an element with it.
package com.intellij.codeInsight.lookup;

import java.util.Set;

public enum AutoCompletionPolicy {
  SETTINGS_DEPENDENT,
  NEVER_AUTOCOMPLETE,
  ALWAYS_AUTOCOMPLETE,
  GIVE_CHANCE_TO_OVERWRITE;

  /** Wraps the element so that it carries this policy; the wrapper answers like the element. */
  public LookupElement applyPolicy(LookupElement element) {
    return new PolicyDecorator(element, this);
  }

  /** The policy an element carries: the one applied to it, else SETTINGS_DEPENDENT. */
  public static AutoCompletionPolicy getPolicy(LookupElement element) {
    return element instanceof PolicyDecorator decorator ? decorator.myPolicy : SETTINGS_DEPENDENT;
  }

  private static final class PolicyDecorator extends LookupElement {
    private final LookupElement myDelegate;
    private final AutoCompletionPolicy myPolicy;

    private PolicyDecorator(LookupElement delegate, AutoCompletionPolicy policy) {
      myDelegate = delegate;
      myPolicy = policy;
    }

    @Override
    public String getLookupString() {
      return myDelegate.getLookupString();
    }

    @Override
    public Set<String> getAllLookupStrings() {
      return myDelegate.getAllLookupStrings();
    }

    @Override
    public Object getObject() {
      return myDelegate.getObject();
    }
  }
}
