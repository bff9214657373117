// Stand-in for the host IDE's ConvertContext: where a DOM value is being converted (implemented by the host).
package com.intellij.util.xml;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.psi.xml.XmlElement;
import com.intellij.psi.xml.XmlFile;

public interface ConvertContext {
  DomElement getInvocationElement();

  XmlElement getXmlElement();

  XmlFile getFile();

  /** The module of the file being converted. */
  default Module getModule() {
    XmlElement element = getXmlElement();
    return element == null ? null : ModuleUtilCore.findModuleForPsiElement(element);
  }
}
