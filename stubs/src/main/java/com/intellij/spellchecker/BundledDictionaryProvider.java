// Stand-in for the host IDE's BundledDictionaryProvider: the spelling dictionaries a plug-in ships, as resource paths.
package com.intellij.spellchecker;

import com.intellij.openapi.extensions.ExtensionPointName;

public interface BundledDictionaryProvider {
  ExtensionPointName<BundledDictionaryProvider> EP_NAME = ExtensionPointName.create("com.intellij.spellchecker.bundledDictionaryProvider");

  String[] getBundledDictionaries();
}
