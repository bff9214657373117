// Stand-in for the host IDE's ParentElementFilter: tests the element's parent at a given level with another filter.
package com.intellij.psi.filters.position;

import com.intellij.psi.PsiElement;
import com.intellij.psi.filters.ElementFilter;

public class ParentElementFilter extends PositionElementFilter {
  private final int myLevel;

  public ParentElementFilter(ElementFilter filter, int level) {
    setFilter(filter);
    myLevel = level;
  }

  public ParentElementFilter(ElementFilter filter) {
    this(filter, 1);
  }

  @Override
  public boolean isAcceptable(Object element, PsiElement context) {
    if (!(element instanceof PsiElement psiElement)) return false;
    PsiElement parent = psiElement;
    for (int i = 0; i < myLevel && parent != null; i++) parent = parent.getParent();
    return parent != null && getFilter().isAcceptable(parent, context);
  }
}
