// Stand-in for the host IDE's XPathLanguage: the XPath language (injected into XML attribute values), with its parser definition.
package org.intellij.lang.xpath;

import com.intellij.lang.Language;

public final class XPathLanguage extends Language {
  public static final XPathLanguage INSTANCE = new XPathLanguage();

  static {
    com.intellij.lang.LanguageParserDefinitions.INSTANCE.addExplicitExtension(INSTANCE, new XPathParserDefinition());
  }

  private XPathLanguage() {
    super("XPath");
  }
}
