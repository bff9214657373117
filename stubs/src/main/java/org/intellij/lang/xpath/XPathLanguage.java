// Stand-in for the host IDE's XPathLanguage: the XPath language (injected into XML attribute values).
package org.intellij.lang.xpath;

import com.intellij.lang.Language;

public final class XPathLanguage extends Language {
  public static final XPathLanguage INSTANCE = new XPathLanguage();

  private XPathLanguage() {
    super("XPath");
  }
}
