// Stand-in for the host IDE's XmlTagPattern: a pattern over XML tags.
package com.intellij.patterns;

import com.intellij.psi.xml.XmlTag;

public class XmlTagPattern<Self extends XmlTagPattern<Self>> extends XmlNamedElementPattern<XmlTag, Self> {
  protected XmlTagPattern() {
    super(XmlTag.class);
  }

  @Override
  protected String getLocalName(XmlTag tag) {
    return tag.getLocalName();
  }

  @Override
  protected String getNamespace(XmlTag tag) {
    return tag.getNamespace();
  }

  public static class Capture extends XmlTagPattern<Capture> {
  }
}
