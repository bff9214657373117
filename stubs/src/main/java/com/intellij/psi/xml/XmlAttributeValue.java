// Stand-in for the host IDE's XmlAttributeValue: the value of an XML attribute, quotes included in its text.
package com.intellij.psi.xml;

import com.intellij.psi.PsiLanguageInjectionHost;

public interface XmlAttributeValue extends XmlElement, PsiLanguageInjectionHost {
  /** The value without its quotes. */
  String getValue();
}
