// Stand-in for the host IDE's XML attribute PSI: an attribute of a tag, with its value element.
package com.intellij.psi.impl.source.xml;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.impl.source.TextRangePsiElement;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.psi.xml.XmlTag;

public final class XmlAttributeImpl extends TextRangePsiElement implements XmlAttribute {
  private final String myName;
  private final String myValue;

  XmlAttributeImpl(XmlFileImpl file, XmlTagImpl tag, String name, String value, TextRange range, TextRange valueRange) {
    super(file, tag, range);
    myName = name;
    myValue = value;
    myChildren.add(new ValueImpl(file, this, valueRange));
  }

  @Override
  public String getName() {
    return myName;
  }

  @Override
  public String getLocalName() {
    return myName.substring(myName.indexOf(':') + 1);
  }

  /** The namespace of a prefixed attribute; an attribute without prefix has none. */
  @Override
  public String getNamespace() {
    if (!myName.contains(":")) return "";
    String prefix = myName.substring(0, myName.indexOf(':'));
    for (XmlTag tag = getParent(); tag != null; tag = tag.getParentTag()) {
      String namespace = tag.getAttributeValue("xmlns:" + prefix);
      if (namespace != null) return namespace;
    }
    return "";
  }

  @Override
  public String getValue() {
    return myValue;
  }

  @Override
  public XmlAttributeValue getValueElement() {
    return (XmlAttributeValue)myChildren.get(0);
  }

  @Override
  public XmlTag getParent() {
    return (XmlTag)super.getParent();
  }

  /** The quoted value, a host for references and injected languages. */
  static final class ValueImpl extends TextRangePsiElement implements XmlAttributeValue {
    ValueImpl(XmlFileImpl file, XmlAttributeImpl attribute, TextRange range) {
      super(file, attribute, range);
    }

    @Override
    public String getValue() {
      return ((XmlAttribute)getParent()).getValue();
    }

    /** The references of the registered providers, then those of the DOM value over the attribute. */
    @Override
    public com.intellij.psi.PsiReference[] getReferences() {
      java.util.List<com.intellij.psi.PsiReference> references = new java.util.ArrayList<>(java.util.List.of(super.getReferences()));
      references.addAll(java.util.List.of(com.intellij.util.xml.impl.GenericDomValueReference.getReferences(this)));
      return references.toArray(com.intellij.psi.PsiReference[]::new);
    }
  }
}
