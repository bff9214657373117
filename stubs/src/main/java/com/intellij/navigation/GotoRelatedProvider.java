// Stand-in for the host IDE's GotoRelatedProvider: the items "Go to Related Symbol" offers for an element; the providers come from the extension point.
package com.intellij.navigation;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiElement;

import java.util.List;

public abstract class GotoRelatedProvider {
  public static final ExtensionPointName<GotoRelatedProvider> EP_NAME = ExtensionPointName.create("com.intellij.gotoRelatedProvider");

  /** The items related to the element; none by default. */
  public List<? extends GotoRelatedItem> getItems(PsiElement psiElement) {
    return List.of();
  }
}
