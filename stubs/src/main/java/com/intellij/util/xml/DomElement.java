// Stand-in for the host IDE's DomElement: an element of the DOM model over XML (implemented by the host).
package com.intellij.util.xml;

import com.intellij.psi.xml.XmlElement;
import com.intellij.psi.xml.XmlTag;

public interface DomElement extends AnnotatedElement {
  XmlElement getXmlElement();

  XmlTag getXmlTag();

  <T extends DomElement> T getParentOfType(Class<T> requiredClass, boolean strict);
}
