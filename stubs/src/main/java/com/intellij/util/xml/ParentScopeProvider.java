// Stand-in for the host IDE's ParentScopeProvider: a DOM value is resolved within its element's parent.
package com.intellij.util.xml;

public class ParentScopeProvider extends ScopeProvider {
  @Override
  public DomElement getScope(DomElement element) {
    return element.getParent();
  }
}
