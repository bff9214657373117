// Stand-in for the host IDE's XML tag PSI: a tag of an XML file with the token of its name, its attributes, sub-tags, text
// and the namespace its prefix is bound to.
package com.intellij.psi.impl.source.xml;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.TextRangePsiElement;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlTag;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class XmlTagImpl extends TextRangePsiElement implements XmlTag {
  private final XmlFileImpl myFile;
  private final String myName;
  private final int myStart;
  private final int myStartTagEnd;
  private int myEnd;
  private final StringBuilder myValue = new StringBuilder();

  XmlTagImpl(XmlFileImpl file, PsiElement parent, String name, int start, int startTagEnd) {
    super(file, parent, null);
    myFile = file;
    myName = name;
    myStart = start;
    myStartTagEnd = startTagEnd;
    myEnd = startTagEnd;
    myChildren.add(new NameToken(file, this, new TextRange(start + 1, start + 1 + name.length())));
  }

  /** The token of the tag's name in its start tag. */
  static final class NameToken extends TextRangePsiElement implements com.intellij.psi.xml.XmlToken {
    NameToken(XmlFileImpl file, XmlTagImpl tag, TextRange range) {
      super(file, tag, range);
    }
  }

  List<PsiElement> children() {
    return myChildren;
  }

  void setEnd(int end) {
    myEnd = Math.max(end, myStartTagEnd);
  }

  void appendText(String text) {
    myValue.append(text);
  }

  /** An attribute as the parser gave it; its place is looked up in the start tag's text. */
  void addAttribute(String name, String value) {
    String startTag = myFile.getText().substring(myStart, myStartTagEnd);
    Matcher matcher = Pattern.compile("(?<=\\s)" + Pattern.quote(name) + "\\s*=\\s*([\"'])").matcher(startTag);
    boolean found = matcher.find();
    int nameStart = found ? matcher.start() : 0;
    int valueStart = found ? matcher.end(1) - 1 : nameStart;
    int valueEnd = startTag.indexOf(startTag.charAt(valueStart), valueStart + 1);
    if (valueEnd < 0) valueEnd = valueStart;
    myChildren.add(new XmlAttributeImpl(myFile, this, name, value, new TextRange(myStart + nameStart, myStart + valueEnd + 1),
                                        new TextRange(myStart + valueStart, myStart + valueEnd + 1)));
  }

  @Override
  public TextRange getTextRange() {
    return new TextRange(myStart, myEnd);
  }

  @Override
  public int getTextOffset() {
    return myStart + 1;
  }

  @Override
  public String getName() {
    return myName;
  }

  @Override
  public String getLocalName() {
    return myName.substring(myName.indexOf(':') + 1);
  }

  @Override
  public String getNamespacePrefix() {
    return myName.contains(":") ? myName.substring(0, myName.indexOf(':')) : "";
  }

  /** The namespace that the prefix is bound to here, by this tag's or an enclosing tag's xmlns attributes. */
  @Override
  public String getNamespace() {
    String attribute = getNamespacePrefix().isEmpty() ? "xmlns" : "xmlns:" + getNamespacePrefix();
    for (XmlTag tag = this; tag != null; tag = tag.getParentTag()) {
      String namespace = tag.getAttributeValue(attribute);
      if (namespace != null) return namespace;
    }
    return "";
  }

  @Override
  public String getAttributeValue(String qualifiedName) {
    XmlAttribute attribute = getAttribute(qualifiedName);
    return attribute == null ? null : attribute.getValue();
  }

  @Override
  public XmlAttribute getAttribute(String qualifiedName) {
    for (XmlAttribute attribute : getAttributes()) {
      if (attribute.getName().equals(qualifiedName)) return attribute;
    }
    return null;
  }

  @Override
  public XmlAttribute[] getAttributes() {
    return myChildren.stream().filter(XmlAttribute.class::isInstance).toArray(XmlAttribute[]::new);
  }

  @Override
  public XmlTag[] getSubTags() {
    return myChildren.stream().filter(XmlTag.class::isInstance).toArray(XmlTag[]::new);
  }

  @Override
  public XmlTag getParentTag() {
    return getParent() instanceof XmlTag tag ? tag : null;
  }

  /** The text the tag holds, trimmed (that of its sub-tags left out). */
  public String getValueText() {
    return myValue.toString().trim();
  }
}
