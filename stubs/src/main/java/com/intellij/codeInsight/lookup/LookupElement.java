// Stand-in for the host IDE's LookupElement: one completion variant, with its lookup string and the object it stands for.
package com.intellij.codeInsight.lookup;

import com.intellij.psi.PsiElement;

import java.util.Set;

public abstract class LookupElement extends com.intellij.openapi.util.UserDataHolderBase {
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

  /** What happens once the item's lookup string is inserted: by default nothing more. */
  public void handleInsert(com.intellij.codeInsight.completion.InsertionContext context) {
  }

  /** Fills the presentation of the item: by default its lookup string. */
  public void renderElement(LookupElementPresentation presentation) {
    presentation.setItemText(getLookupString());
  }

  private final java.util.Map<com.intellij.openapi.util.Key<?>, Object> myCopyableUserData = new java.util.concurrent.ConcurrentHashMap<>();

  /** Data that is kept when the item is wrapped or copied. */
  @SuppressWarnings("unchecked")
  public <T> T getCopyableUserData(com.intellij.openapi.util.Key<T> key) {
    return (T)myCopyableUserData.get(key);
  }

  public <T> void putCopyableUserData(com.intellij.openapi.util.Key<T> key, T value) {
    if (value == null) myCopyableUserData.remove(key);
    else myCopyableUserData.put(key, value);
  }
}
