// Stand-in for the host IDE's LineMarkerProvider: makes the gutter marks of a file's elements.
package com.intellij.codeInsight.daemon;

import com.intellij.psi.PsiElement;

import java.util.Collection;
import java.util.List;

public interface LineMarkerProvider {
  /** A mark for one element found in a fast pass, or null. */
  LineMarkerInfo<?> getLineMarkerInfo(PsiElement element);

  /** Marks that take more work, for all the elements at once. */
  default void collectSlowLineMarkers(List<? extends PsiElement> elements, Collection<? super LineMarkerInfo<?>> result) {
  }
}
