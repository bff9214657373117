// Stand-in for the host IDE's XmlAttributeValuePattern: a pattern over XML attribute values, e.g. by the attribute's name.
package com.intellij.patterns;

import com.intellij.psi.PsiElement;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlAttributeValue;
import com.intellij.util.ProcessingContext;

import java.util.List;

public class XmlAttributeValuePattern extends XmlElementPattern<XmlAttributeValue, XmlAttributeValuePattern> {
  protected XmlAttributeValuePattern() {
    super(XmlAttributeValue.class);
  }

  /** The value belongs to an attribute with one of the local names. */
  public XmlAttributeValuePattern withLocalName(String... names) {
    List<String> list = List.of(names);
    return with(new PatternCondition<XmlAttributeValue>("withLocalName") {
      @Override
      public boolean accepts(XmlAttributeValue value, ProcessingContext context) {
        PsiElement parent = value.getParent();
        return parent instanceof XmlAttribute attribute && list.contains(attribute.getLocalName());
      }
    });
  }

  /** The value belongs to an attribute whose local name the pattern accepts. */
  public XmlAttributeValuePattern withLocalName(ElementPattern<String> namePattern) {
    return with(new PatternCondition<XmlAttributeValue>("withLocalName") {
      @Override
      public boolean accepts(XmlAttributeValue value, ProcessingContext context) {
        PsiElement parent = value.getParent();
        return parent instanceof XmlAttribute attribute && namePattern.accepts(attribute.getLocalName(), context);
      }
    });
  }
}
