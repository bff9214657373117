// Stand-in for the host IDE's DomPatterns: patterns over DOM elements, and over XML elements by the DOM element they stand for.
package com.intellij.patterns;

import com.intellij.psi.xml.XmlElement;
import com.intellij.psi.xml.XmlTag;
import com.intellij.util.ProcessingContext;
import com.intellij.util.xml.DomElement;
import com.intellij.util.xml.DomUtil;

public final class DomPatterns {
  private DomPatterns() {
  }

  /** DOM elements of the class. */
  public static <T extends DomElement> DomElementPattern.Capture<T> domElement(Class<T> aClass) {
    return new DomElementPattern.Capture<>(aClass);
  }

  /** XML elements whose DOM element matches the pattern. */
  public static XmlElementPattern.Capture withDom(ElementPattern<? extends DomElement> pattern) {
    return new XmlElementPattern.Capture().with(new PatternCondition<XmlElement>("withDom") {
      @Override
      public boolean accepts(XmlElement element, ProcessingContext context) {
        DomElement domElement = DomUtil.getDomElement(element);
        return domElement != null && pattern.accepts(domElement, context);
      }
    });
  }

  /** Tags of the local name whose DOM element is of the class. */
  public static <T extends DomElement> XmlTagPattern.Capture tagWithDom(String tagName, Class<T> aClass) {
    return XmlPatterns.xmlTag().withLocalName(tagName).with(new PatternCondition<XmlTag>("tagWithDom") {
      @Override
      public boolean accepts(XmlTag tag, ProcessingContext context) {
        return aClass.isInstance(DomUtil.getDomElement(tag));
      }
    });
  }
}
