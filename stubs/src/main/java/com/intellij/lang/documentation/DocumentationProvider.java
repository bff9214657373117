// Stand-in for the host IDE's DocumentationProvider: gives the quick documentation of an element (HTML), or null.
package com.intellij.lang.documentation;

import com.intellij.psi.PsiElement;

public interface DocumentationProvider {
  default String getQuickNavigateInfo(PsiElement element, PsiElement originalElement) {
    return null;
  }

  default String generateDoc(PsiElement element, PsiElement originalElement) {
    return null;
  }
}
