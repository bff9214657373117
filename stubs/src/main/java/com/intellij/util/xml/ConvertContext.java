// Stand-in for the host IDE's ConvertContext: where a DOM value is being converted (implemented by the host).
package com.intellij.util.xml;

import com.intellij.psi.xml.XmlElement;
import com.intellij.psi.xml.XmlFile;

public interface ConvertContext {
  DomElement getInvocationElement();

  XmlElement getXmlElement();

  XmlFile getFile();
}
