// Stand-in for the host IDE's AbstractDomChildrenDescription: describes a kind of child of a DOM element (implemented by the host).
package com.intellij.util.xml.reflect;

import java.lang.reflect.Type;

public interface AbstractDomChildrenDescription {
  Type getType();
}
