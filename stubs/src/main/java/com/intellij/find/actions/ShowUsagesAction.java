// Stand-in for the host IDE's ShowUsagesAction: finds the usages of an element to show them in a popup.
package com.intellij.find.actions;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.searches.ReferencesSearch;
import com.intellij.ui.awt.RelativePoint;

import java.util.ArrayList;
import java.util.List;

public class ShowUsagesAction {
  private static final int USAGES_PAGE_SIZE = 100;

  /** How many usages one page of the popup shows. */
  public static int getUsagesPageSize() {
    return USAGES_PAGE_SIZE;
  }

  /** Finds the element's usages, at most maxUsages of them, for the popup at the point; the stand-in has no popup to show them in. */
  public void startFindUsages(PsiElement element, RelativePoint popupPosition, Editor editor, int maxUsages) {
    List<PsiReference> usages = new ArrayList<>();
    ReferencesSearch.search(element).forEach(reference -> {
      usages.add(reference);
      return usages.size() < maxUsages;
    });
  }
}
