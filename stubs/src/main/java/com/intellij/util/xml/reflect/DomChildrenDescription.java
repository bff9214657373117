// Stand-in for the host IDE's DomChildrenDescription: a kind of child of a DOM element that has an XML name (implemented by the host).
package com.intellij.util.xml.reflect;

import com.intellij.util.xml.XmlName;

public interface DomChildrenDescription extends AbstractDomChildrenDescription {
  XmlName getXmlName();

  String getXmlElementName();
}
