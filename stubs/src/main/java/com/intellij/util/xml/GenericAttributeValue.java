// Stand-in for the host IDE's GenericAttributeValue: a DOM value held by an XML attribute.
package com.intellij.util.xml;

import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlAttributeValue;

public interface GenericAttributeValue<T> extends GenericDomValue<T> {
  XmlAttribute getXmlAttribute();

  XmlAttributeValue getXmlAttributeValue();
}
