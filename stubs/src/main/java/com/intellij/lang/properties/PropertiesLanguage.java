// Stand-in for the host IDE's PropertiesLanguage: the language of .properties files.
package com.intellij.lang.properties;

import com.intellij.lang.Language;

public final class PropertiesLanguage extends Language {
  public static final PropertiesLanguage INSTANCE = new PropertiesLanguage();

  private PropertiesLanguage() {
    super("Properties", "text/properties");
  }
}
