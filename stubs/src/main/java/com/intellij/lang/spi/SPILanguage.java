// Stand-in for the host IDE's SPILanguage: the language of service-provider files (META-INF/services/...).
package com.intellij.lang.spi;

import com.intellij.lang.Language;

public final class SPILanguage extends Language {
  public static final SPILanguage INSTANCE = new SPILanguage();

  private SPILanguage() {
    super("SPI");
  }
}
