// Stand-in for the host IDE's ELHighlighter: colors EL tokens through two maps of token type to text attributes.
package com.intellij.psi.impl.source.jsp.el;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.SyntaxHighlighterBase;
import com.intellij.psi.jsp.el.ELTokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.HashMap;
import java.util.Map;

public abstract class ELHighlighter extends SyntaxHighlighterBase {
  public static final TextAttributesKey EL_BACKGROUND = TextAttributesKey.createTextAttributesKey("EL_BACKGROUND");
  public static final TextAttributesKey EL_KEYWORD = TextAttributesKey.createTextAttributesKey("EL_KEYWORD");
  public static final TextAttributesKey EL_STRING = TextAttributesKey.createTextAttributesKey("EL_STRING");
  public static final TextAttributesKey EL_NUMBER = TextAttributesKey.createTextAttributesKey("EL_NUMBER");
  public static final TextAttributesKey EL_IDENT = TextAttributesKey.createTextAttributesKey("EL_IDENT");
  public static final TextAttributesKey EL_OPERATION_SIGN = TextAttributesKey.createTextAttributesKey("EL_OPERATION_SIGN");
  public static final TextAttributesKey EL_BAD_CHARACTER = TextAttributesKey.createTextAttributesKey("EL_BAD_CHARACTER");

  protected final Map<IElementType, TextAttributesKey> keys1 = new HashMap<>();
  protected final Map<IElementType, TextAttributesKey> keys2 = new HashMap<>();

  protected ELHighlighter() {
    fillMap(keys1, ELTokenType.KEYWORDS, EL_KEYWORD);
    fillMap(keys1, TokenSet.create(ELTokenType.JSP_EL_STRING_LITERAL, ELTokenType.JSP_EL_ESCAPED_STRING_LITERAL), EL_STRING);
    fillMap(keys1, TokenSet.create(ELTokenType.JSP_EL_INTEGER_LITERAL, ELTokenType.JSP_EL_FLOATING_POINT_LITERAL), EL_NUMBER);
    keys1.put(ELTokenType.JSP_EL_IDENTIFIER, EL_IDENT);
    keys1.put(ELTokenType.JSP_EL_BAD_CHARACTER, EL_BAD_CHARACTER);
    fillMap(keys2, ELTokenType.LITERALS, EL_BACKGROUND);
    fillMap(keys2, TokenSet.create(ELTokenType.JSP_EL_IDENTIFIER, ELTokenType.JSP_EL_DOT, ELTokenType.JSP_EL_LPARENTH,
                                   ELTokenType.JSP_EL_RPARENTH, ELTokenType.JSP_EL_LBRACKET, ELTokenType.JSP_EL_RBRACKET), EL_BACKGROUND);
  }

  /** Colors the token type with the given attributes (the first of its two layers). */
  public void putTokenType(IElementType type, TextAttributesKey key) {
    keys1.put(type, key);
  }

  @Override
  public TextAttributesKey[] getTokenHighlights(IElementType tokenType) {
    return pack(keys1.get(tokenType), keys2.get(tokenType));
  }
}
