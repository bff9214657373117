// Stand-in for the host IDE's HighlightedReference: marks a reference whose text the editor highlights.
package com.intellij.codeInsight.highlighting;

import com.intellij.psi.PsiReference;

public interface HighlightedReference extends PsiReference {
}
