// Stand-in for the host IDE's DomFileElement: the DOM element of a whole XML file, holding its root element (implemented by the host).
package com.intellij.util.xml;

import com.intellij.psi.xml.XmlFile;
import com.intellij.psi.xml.XmlTag;

public interface DomFileElement<T extends DomElement> extends DomElement {
  XmlFile getFile();

  XmlFile getOriginalFile();

  XmlTag getRootTag();

  T getRootElement();

  Class<T> getRootElementClass();

  DomFileDescription<T> getFileDescription();
}
