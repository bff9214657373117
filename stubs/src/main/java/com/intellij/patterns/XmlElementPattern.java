// Stand-in for the host IDE's XmlElementPattern: a pattern over XML PSI elements.
package com.intellij.patterns;

import com.intellij.psi.xml.XmlElement;

public class XmlElementPattern<T extends XmlElement, Self extends XmlElementPattern<T, Self>> extends PsiElementPattern<T, Self> {
  protected XmlElementPattern(Class<T> aClass) {
    super(aClass);
  }

  /** XML elements of any kind. */
  public static class Capture extends XmlElementPattern<XmlElement, Capture> {
    public Capture() {
      super(XmlElement.class);
    }
  }
}
