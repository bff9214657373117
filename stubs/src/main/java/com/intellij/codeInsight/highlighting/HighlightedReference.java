// Stand-in for the host IDE's HighlightedReference: marks a reference whose text the editor highlights.
package com.intellij.codeInsight.highlighting;

import com.intellij.psi.PsiReference;

public interface HighlightedReference extends PsiReference {
  /** Whether the reference is highlighted even when it is soft (unresolved soft references are not reported). */
  default boolean isHighlightedWhenSoft() {
    return false;
  }
}
