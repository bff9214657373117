// Stand-in for the host IDE's XMLLanguage: the XML language.
package com.intellij.lang.xml;

import com.intellij.lang.Language;

public class XMLLanguage extends Language {
  public static final XMLLanguage INSTANCE = new XMLLanguage();

  protected XMLLanguage() {
    super("XML", "application/xml", "text/xml");
  }

  @Override
  public String getDisplayName() {
    return "XML";
  }
}
