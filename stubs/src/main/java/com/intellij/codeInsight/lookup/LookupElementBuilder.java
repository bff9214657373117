// Stand-in for the host IDE's LookupElementBuilder: an immutable lookup element made from a string or an object.
package com.intellij.codeInsight.lookup;

public final class LookupElementBuilder extends LookupElement {
  private final String myLookupString;
  private final Object myObject;
  private final boolean myBold;

  private LookupElementBuilder(String lookupString, Object object, boolean bold) {
    myLookupString = lookupString;
    myObject = object;
    myBold = bold;
  }

  public static LookupElementBuilder create(String lookupString) {
    return new LookupElementBuilder(lookupString, lookupString, false);
  }

  public static LookupElementBuilder create(Object lookupObject, String lookupString) {
    return new LookupElementBuilder(lookupString, lookupObject, false);
  }

  public LookupElementBuilder bold() {
    return new LookupElementBuilder(myLookupString, myObject, true);
  }

  public boolean isBold() {
    return myBold;
  }

  @Override
  public String getLookupString() {
    return myLookupString;
  }

  @Override
  public Object getObject() {
    return myObject;
  }
}
