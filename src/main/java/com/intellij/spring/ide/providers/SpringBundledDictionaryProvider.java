/*
 * Points the spellchecker at one bundled dictionary resource that holds Spring's word list.
 */
package com.intellij.spring.ide.providers;

import com.intellij.spellchecker.BundledDictionaryProvider;

public class SpringBundledDictionaryProvider implements BundledDictionaryProvider {
  @Override
  public String[] getBundledDictionaries() {
    return new String[]{"/resources/dictionaries/spring.dic"};
  }
}
