// Stand-in for the host IDE's PsiTypeLookupItem: a completion item that stands for a Java type.
package com.intellij.codeInsight.lookup;

import com.intellij.psi.PsiType;

public class PsiTypeLookupItem extends LookupElement {
  private final PsiType myType;
  private final String myLookupString;

  private PsiTypeLookupItem(PsiType type, String lookupString) {
    myType = type;
    myLookupString = lookupString;
  }

  public static PsiTypeLookupItem createLookupItem(PsiType type) {
    return new PsiTypeLookupItem(type, type.getPresentableText());
  }

  public PsiType getType() {
    return myType;
  }

  @Override
  public String getLookupString() {
    return myLookupString;
  }

  @Override
  public Object getObject() {
    return myType;
  }
}
