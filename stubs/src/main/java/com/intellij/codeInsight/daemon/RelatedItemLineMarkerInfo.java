// Stand-in for the host IDE's RelatedItemLineMarkerInfo: a gutter mark that navigates to related elements.
package com.intellij.codeInsight.daemon;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import javax.swing.Icon;

public class RelatedItemLineMarkerInfo<T extends PsiElement> extends LineMarkerInfo<T> {
  private final List<PsiElement> myTargets;

  public RelatedItemLineMarkerInfo(T element, TextRange range, Icon icon, Function<? super T, String> tooltipProvider,
                                   Collection<? extends PsiElement> targets) {
    super(element, range, icon, tooltipProvider);
    myTargets = new ArrayList<>(targets);
  }

  /** The elements the mark navigates to. */
  public List<PsiElement> getTargets() {
    return myTargets;
  }
}
