// Stand-in for the host IDE's DomElementNavigationProvider: one way of navigating to a DOM element.
package com.intellij.util.xml;

public abstract class DomElementNavigationProvider {
  public abstract String getProviderName();

  public abstract void navigate(DomElement domElement, boolean requestFocus);

  public abstract boolean canNavigate(DomElement domElement);
}
