// Stand-in for the host IDE's PositionElementFilter: a filter that tests an element related by position with another filter.
package com.intellij.psi.filters.position;

import com.intellij.psi.filters.ElementFilter;

public abstract class PositionElementFilter implements ElementFilter {
  private ElementFilter myFilter;

  public void setFilter(ElementFilter filter) {
    myFilter = filter;
  }

  public ElementFilter getFilter() {
    return myFilter;
  }

  @Override
  public boolean isClassAcceptable(Class hintClass) {
    return true;
  }
}
