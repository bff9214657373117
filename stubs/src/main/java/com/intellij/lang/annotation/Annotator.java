// Stand-in for the host IDE's Annotator: an extension (com.intellij.annotator) that highlights PSI elements.
package com.intellij.lang.annotation;

import com.intellij.psi.PsiElement;

public interface Annotator {
  void annotate(PsiElement element, AnnotationHolder holder);
}
