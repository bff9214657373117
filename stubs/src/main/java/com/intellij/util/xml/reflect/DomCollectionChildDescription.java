// Stand-in for the host IDE's DomCollectionChildDescription: a kind of repeated sub-tag of a DOM element (implemented by the host).
package com.intellij.util.xml.reflect;

import com.intellij.util.xml.DomElement;

public interface DomCollectionChildDescription extends DomChildrenDescription {
  /** Writes a new child of this kind into the parent. */
  DomElement addValue(DomElement parent);
}
