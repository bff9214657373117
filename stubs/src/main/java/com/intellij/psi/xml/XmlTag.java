// Stand-in for the host IDE's XmlTag: an XML element tag with attributes and sub-tags.
package com.intellij.psi.xml;

import com.intellij.psi.PsiNamedElement;

public interface XmlTag extends XmlElement, PsiNamedElement {
  String getAttributeValue(String qualifiedName);

  XmlTag[] getSubTags();

  /** The tag's name without its namespace prefix. */
  String getLocalName();

  /** The prefix of the tag's name ("" when it has none). */
  String getNamespacePrefix();

  /** The namespace URI the tag's name is in. */
  String getNamespace();

  XmlTag getParentTag();

  XmlAttribute getAttribute(String qualifiedName);

  XmlAttribute[] getAttributes();

  /**
   * The prefix bound to the namespace here ("" for the default namespace): the nearest xmlns declaration
   * of this tag or an enclosing one; null when the namespace is not declared.
   */
  default String getPrefixByNamespace(String namespace) {
    for (XmlTag tag = this; tag != null; tag = tag.getParentTag()) {
      for (XmlAttribute attribute : tag.getAttributes()) {
        String name = attribute.getName();
        if (!namespace.equals(attribute.getValue())) continue;
        if (name.equals("xmlns")) return "";
        if (name.startsWith("xmlns:")) return name.substring("xmlns:".length());
      }
    }
    return null;
  }
}
