// Stand-in for the host IDE's FilterPattern: an element pattern that asks an old-style element filter.
package com.intellij.psi.filters.position;

import com.intellij.patterns.ObjectPattern;
import com.intellij.psi.PsiElement;
import com.intellij.psi.filters.ElementFilter;
import com.intellij.util.ProcessingContext;

public class FilterPattern extends ObjectPattern<Object, FilterPattern> {
  private final ElementFilter myFilter;

  public FilterPattern(ElementFilter filter) {
    super(Object.class);
    myFilter = filter;
  }

  @Override
  public boolean accepts(Object o, ProcessingContext context) {
    if (!super.accepts(o, context)) return false;
    if (myFilter == null) return true;
    return myFilter.isClassAcceptable(o.getClass()) && myFilter.isAcceptable(o, o instanceof PsiElement e ? e : null);
  }

  public ElementFilter getFilter() {
    return myFilter;
  }
}
