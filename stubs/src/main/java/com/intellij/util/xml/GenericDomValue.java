// Stand-in for the host IDE's GenericDomValue: a DOM element holding one converted value.
package com.intellij.util.xml;

public interface GenericDomValue<T> extends DomElement {
  T getValue();

  String getStringValue();
}
