// Stand-in for the host IDE's XmlAttribute: a name="value" attribute of an XML tag.
package com.intellij.psi.xml;

import com.intellij.psi.PsiNamedElement;

public interface XmlAttribute extends XmlElement, PsiNamedElement {
  XmlAttribute[] EMPTY_ARRAY = new XmlAttribute[0];

  String getLocalName();

  String getNamespace();

  /** The value without quotes; null when the attribute has none. */
  String getValue();

  XmlAttributeValue getValueElement();

  XmlTag getParent();
}
