// Stand-in for the host IDE's ElementFilter: an old-style test of an element in its context.
package com.intellij.psi.filters;

import com.intellij.psi.PsiElement;

public interface ElementFilter {
  boolean isAcceptable(Object element, PsiElement context);

  boolean isClassAcceptable(Class hintClass);
}
