// Stand-in for the host IDE's BasicDomElementsInspection: a DOM inspection that checks every element of its files.
package com.intellij.util.xml.highlighting;

import com.intellij.util.xml.DomElement;

public abstract class BasicDomElementsInspection<T extends DomElement> extends DomElementsInspection<T> {
  @SafeVarargs
  public BasicDomElementsInspection(Class<? extends T> domClass, Class<? extends T>... additionalClasses) {
    super(domClass, additionalClasses);
  }
}
