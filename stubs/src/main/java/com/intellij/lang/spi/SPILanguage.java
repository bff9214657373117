// Stand-in for the host IDE's SPILanguage: the language of service-provider files (META-INF/services/...), with its parser definition.
package com.intellij.lang.spi;

import com.intellij.lang.Language;

public final class SPILanguage extends Language {
  public static final SPILanguage INSTANCE = new SPILanguage();

  static {
    com.intellij.lang.LanguageParserDefinitions.INSTANCE.addExplicitExtension(INSTANCE, new SPIParserDefinition());
  }

  private SPILanguage() {
    super("SPI");
  }
}
