// Stand-in for the host IDE's XmlFile: an XML file's PSI, with its root tag.
package com.intellij.psi.xml;

import com.intellij.psi.PsiFile;

public interface XmlFile extends PsiFile, XmlElement {
  XmlTag getRootTag();
}
