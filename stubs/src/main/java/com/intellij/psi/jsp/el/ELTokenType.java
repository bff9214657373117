// Stand-in for the host IDE's ELTokenType: the token types of the expression language.
package com.intellij.psi.jsp.el;

import com.intellij.psi.impl.source.jsp.el.ELLanguage;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

public interface ELTokenType {
  IElementType JSP_EL_WHITESPACE = new IElementType("JSP_EL_WHITESPACE", ELLanguage.INSTANCE);
  IElementType JSP_EL_BAD_CHARACTER = new IElementType("JSP_EL_BAD_CHARACTER", ELLanguage.INSTANCE);
  IElementType JSP_EL_IDENTIFIER = new IElementType("JSP_EL_IDENTIFIER", ELLanguage.INSTANCE);
  IElementType JSP_EL_INTEGER_LITERAL = new IElementType("JSP_EL_INTEGER_LITERAL", ELLanguage.INSTANCE);
  IElementType JSP_EL_FLOATING_POINT_LITERAL = new IElementType("JSP_EL_FLOATING_POINT_LITERAL", ELLanguage.INSTANCE);
  IElementType JSP_EL_STRING_LITERAL = new IElementType("JSP_EL_STRING_LITERAL", ELLanguage.INSTANCE);
  IElementType JSP_EL_ESCAPED_STRING_LITERAL = new IElementType("JSP_EL_ESCAPED_STRING_LITERAL", ELLanguage.INSTANCE);
  IElementType JSP_EL_TRUE = new IElementType("JSP_EL_TRUE", ELLanguage.INSTANCE);
  IElementType JSP_EL_FALSE = new IElementType("JSP_EL_FALSE", ELLanguage.INSTANCE);
  IElementType JSP_EL_NULL = new IElementType("JSP_EL_NULL", ELLanguage.INSTANCE);
  IElementType JSP_EL_EMPTY = new IElementType("JSP_EL_EMPTY", ELLanguage.INSTANCE);
  IElementType JSP_EL_INSTANCEOF = new IElementType("JSP_EL_INSTANCEOF", ELLanguage.INSTANCE);
  IElementType JSP_EL_DOT = new IElementType("JSP_EL_DOT", ELLanguage.INSTANCE);
  IElementType JSP_EL_COMMA = new IElementType("JSP_EL_COMMA", ELLanguage.INSTANCE);
  IElementType JSP_EL_QUEST = new IElementType("JSP_EL_QUEST", ELLanguage.INSTANCE);
  IElementType JSP_EL_COLON = new IElementType("JSP_EL_COLON", ELLanguage.INSTANCE);
  IElementType JSP_EL_LPARENTH = new IElementType("JSP_EL_LPARENTH", ELLanguage.INSTANCE);
  IElementType JSP_EL_RPARENTH = new IElementType("JSP_EL_RPARENTH", ELLanguage.INSTANCE);
  IElementType JSP_EL_LBRACKET = new IElementType("JSP_EL_LBRACKET", ELLanguage.INSTANCE);
  IElementType JSP_EL_RBRACKET = new IElementType("JSP_EL_RBRACKET", ELLanguage.INSTANCE);
  IElementType JSP_EL_RBRACE = new IElementType("JSP_EL_RBRACE", ELLanguage.INSTANCE);
  IElementType JSP_EL_PLUS = new IElementType("JSP_EL_PLUS", ELLanguage.INSTANCE);
  IElementType JSP_EL_MINUS = new IElementType("JSP_EL_MINUS", ELLanguage.INSTANCE);
  IElementType JSP_EL_MULT = new IElementType("JSP_EL_MULT", ELLanguage.INSTANCE);
  IElementType JSP_EL_DIV = new IElementType("JSP_EL_DIV", ELLanguage.INSTANCE);
  IElementType JSP_EL_MODULO = new IElementType("JSP_EL_MODULO", ELLanguage.INSTANCE);
  IElementType JSP_EL_LT = new IElementType("JSP_EL_LT", ELLanguage.INSTANCE);
  IElementType JSP_EL_GT = new IElementType("JSP_EL_GT", ELLanguage.INSTANCE);
  IElementType JSP_EL_LE = new IElementType("JSP_EL_LE", ELLanguage.INSTANCE);
  IElementType JSP_EL_GE = new IElementType("JSP_EL_GE", ELLanguage.INSTANCE);
  IElementType JSP_EL_EQEQ = new IElementType("JSP_EL_EQEQ", ELLanguage.INSTANCE);
  IElementType JSP_EL_NE = new IElementType("JSP_EL_NE", ELLanguage.INSTANCE);
  IElementType JSP_EL_EQ = new IElementType("JSP_EL_EQ", ELLanguage.INSTANCE);
  IElementType JSP_EL_NOT = new IElementType("JSP_EL_NOT", ELLanguage.INSTANCE);
  IElementType JSP_EL_AND = new IElementType("JSP_EL_AND", ELLanguage.INSTANCE);
  IElementType JSP_EL_OR = new IElementType("JSP_EL_OR", ELLanguage.INSTANCE);

  TokenSet LITERALS = TokenSet.create(JSP_EL_INTEGER_LITERAL, JSP_EL_FLOATING_POINT_LITERAL, JSP_EL_STRING_LITERAL,
                                      JSP_EL_ESCAPED_STRING_LITERAL, JSP_EL_TRUE, JSP_EL_FALSE, JSP_EL_NULL);
  TokenSet KEYWORDS = TokenSet.create(JSP_EL_TRUE, JSP_EL_FALSE, JSP_EL_NULL, JSP_EL_EMPTY, JSP_EL_INSTANCEOF);
}
