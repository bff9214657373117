// Stand-in for the host IDE's DOM ScopeProvider: picks the element within which a DOM value is resolved.
package com.intellij.util.xml;

public abstract class ScopeProvider {
  public abstract DomElement getScope(DomElement element);
}
