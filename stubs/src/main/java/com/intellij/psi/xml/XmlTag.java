// Stand-in for the host IDE's XmlTag: an XML element tag with attributes and sub-tags.
package com.intellij.psi.xml;

import com.intellij.psi.PsiNamedElement;

public interface XmlTag extends XmlElement, PsiNamedElement {
  String getAttributeValue(String qualifiedName);

  XmlTag[] getSubTags();
}
