// Stand-in for the host IDE's LookupElement: one completion variant, with its lookup string and the object it stands for.
package com.intellij.codeInsight.lookup;

import com.intellij.psi.PsiElement;

import java.util.Set;

public abstract class LookupElement {
  public static final LookupElement[] EMPTY_ARRAY = new LookupElement[0];

  public abstract String getLookupString();

  public Set<String> getAllLookupStrings() {
    return Set.of(getLookupString());
  }

  public Object getObject() {
    return this;
  }

  public PsiElement getPsiElement() {
    Object object = getObject();
    return object instanceof PsiElement element ? element : null;
  }

  @Override
  public String toString() {
    return getLookupString();
  }
}
