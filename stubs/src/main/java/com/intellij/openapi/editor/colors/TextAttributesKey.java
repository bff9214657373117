// Stand-in for the host IDE's TextAttributesKey: the name of a text color scheme entry, optionally falling back to another.
package com.intellij.openapi.editor.colors;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TextAttributesKey {
  private static final Map<String, TextAttributesKey> ourRegistry = new ConcurrentHashMap<>();

  private final String myExternalName;
  private final TextAttributesKey myFallback;

  private TextAttributesKey(String externalName, TextAttributesKey fallback) {
    myExternalName = externalName;
    myFallback = fallback;
  }

  public static TextAttributesKey createTextAttributesKey(String externalName) {
    return ourRegistry.computeIfAbsent(externalName, name -> new TextAttributesKey(name, null));
  }

  public static TextAttributesKey createTextAttributesKey(String externalName, TextAttributesKey fallback) {
    return ourRegistry.computeIfAbsent(externalName, name -> new TextAttributesKey(name, fallback));
  }

  public String getExternalName() {
    return myExternalName;
  }

  public TextAttributesKey getFallbackAttributeKey() {
    return myFallback;
  }

  @Override
  public String toString() {
    return myExternalName;
  }
}
