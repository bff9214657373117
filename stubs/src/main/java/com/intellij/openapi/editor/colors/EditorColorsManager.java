// Stand-in for the host IDE's EditorColorsManager: the colour scheme in use; the stand-in's scheme gives each key its
// own attributes, made on first request and kept.
package com.intellij.openapi.editor.colors;

import com.intellij.openapi.editor.markup.TextAttributes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EditorColorsManager {
  private static final EditorColorsManager ourInstance = new EditorColorsManager();

  private final EditorColorsScheme myScheme = new EditorColorsScheme() {
    private final Map<TextAttributesKey, TextAttributes> myAttributes = new ConcurrentHashMap<>();

    @Override
    public String getName() {
      return "Default";
    }

    @Override
    public TextAttributes getAttributes(TextAttributesKey key) {
      TextAttributes attributes = myAttributes.get(key);
      if (attributes == null && key.getFallbackAttributeKey() != null) return getAttributes(key.getFallbackAttributeKey());
      return attributes != null ? attributes : myAttributes.computeIfAbsent(key, k -> new TextAttributes());
    }

    @Override
    public void setAttributes(TextAttributesKey key, TextAttributes attributes) {
      myAttributes.put(key, attributes);
    }
  };

  public static EditorColorsManager getInstance() {
    return ourInstance;
  }

  public EditorColorsScheme getGlobalScheme() {
    return myScheme;
  }
}
