// Stand-in for the host IDE's RelatedItemLineMarkerProvider: gutter marks navigating to related elements, collected per element.
package com.intellij.codeInsight.daemon;

import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RelatedItemLineMarkerProvider extends LineMarkerProviderDescriptor {
  @Override
  public LineMarkerInfo<?> getLineMarkerInfo(PsiElement element) {
    return null;
  }

  @Override
  @SuppressWarnings("rawtypes")
  public void collectSlowLineMarkers(List<? extends PsiElement> elements, Collection<? super LineMarkerInfo<?>> result) {
    List<RelatedItemLineMarkerInfo> markers = new ArrayList<>();
    collectNavigationMarkers(new ArrayList<>(elements), markers, false);
    for (RelatedItemLineMarkerInfo<?> marker : markers) {
      result.add(marker);
    }
  }

  /** Collects the marks of every element; forNavigation is true when the marks are wanted for "go to related". */
  @SuppressWarnings("rawtypes")
  public void collectNavigationMarkers(List<PsiElement> elements, Collection<? super RelatedItemLineMarkerInfo> result,
                                       boolean forNavigation) {
    for (PsiElement element : elements) {
      collectNavigationMarkers(element, result);
    }
  }

  protected void collectNavigationMarkers(PsiElement element, Collection<? super RelatedItemLineMarkerInfo<?>> result) {
  }
}
