/*
 * Defines the Roo language under the ID ROO and shares it through a single instance.
 */
package com.intellij.spring.roo.language;

import com.intellij.lang.Language;

public class RooLanguage extends Language {

  public static final Language INSTANCE = new RooLanguage();

  protected RooLanguage() {
    super("ROO");
  }
}
