// Stand-in for the host IDE's SyntaxHighlighterBase: a highlighter answering token colors from maps.
package com.intellij.openapi.fileTypes;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.Map;

/**
 * Helpers for highlighters: fillMap gives each type of a token set one key, and pack makes key
 * arrays, dropping null keys.
 */
public abstract class SyntaxHighlighterBase implements SyntaxHighlighter {
  protected static final TextAttributesKey[] EMPTY = new TextAttributesKey[0];

  public static void fillMap(Map<IElementType, TextAttributesKey> map, TokenSet keys, TextAttributesKey value) {
    for (IElementType type : keys.getTypes()) map.put(type, value);
  }

  public static TextAttributesKey[] pack(TextAttributesKey key) {
    return key == null ? EMPTY : new TextAttributesKey[]{key};
  }

  public static TextAttributesKey[] pack(TextAttributesKey key1, TextAttributesKey key2) {
    if (key1 == null) return pack(key2);
    if (key2 == null) return pack(key1);
    return new TextAttributesKey[]{key1, key2};
  }
}
