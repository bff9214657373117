/*
 * Tokenizes SpEL text with no lexer state: start only sets the buffer and range, and getState
 * always answers 0. Each advance reads one token from where the last ended and picks its kind by
 * the first character: a whitespace run, an identifier or keyword, a number, a quoted string, a
 * two-character operator, then a single character. The three tables map text to token types, using
 * the EL types except for SpEL-only constructs.
 */
package com.intellij.spring.el.lexer;

import com.intellij.lexer.LexerBase;
import com.intellij.psi.TokenType;
import com.intellij.psi.jsp.el.ELTokenType;
import com.intellij.psi.tree.IElementType;

import java.util.Map;

/**
 * The lexer of SpEL: identifiers, keywords, number and string literals, and the EL and SpEL operators. The
 * parser matches operators by their text, so a SpEL-only operator gets its SpEL token type and the others
 * their EL one.
 */
public class SpringELLexer extends LexerBase {
  /**
   * Looked up by the exact word, so "True" is an identifier; only "matches" and "new" get SpEL
   * types.
   */
  private static final Map<String, IElementType> KEYWORDS = Map.ofEntries(
    Map.entry("true", ELTokenType.JSP_EL_TRUE), Map.entry("false", ELTokenType.JSP_EL_FALSE),
    Map.entry("null", ELTokenType.JSP_EL_NULL), Map.entry("empty", ELTokenType.JSP_EL_EMPTY),
    Map.entry("instanceof", ELTokenType.JSP_EL_INSTANCEOF), Map.entry("and", ELTokenType.JSP_EL_AND),
    Map.entry("or", ELTokenType.JSP_EL_OR), Map.entry("not", ELTokenType.JSP_EL_NOT), Map.entry("eq", ELTokenType.JSP_EL_EQEQ),
    Map.entry("ne", ELTokenType.JSP_EL_NE), Map.entry("lt", ELTokenType.JSP_EL_LT), Map.entry("gt", ELTokenType.JSP_EL_GT),
    Map.entry("le", ELTokenType.JSP_EL_LE), Map.entry("ge", ELTokenType.JSP_EL_GE), Map.entry("div", ELTokenType.JSP_EL_DIV),
    Map.entry("mod", ELTokenType.JSP_EL_MODULO), Map.entry("matches", SpringELTokenType.SPEL_MATCHES),
    Map.entry("new", SpringELTokenType.SPEL_NEW));

  /** Operators of two characters, tried before the single ones. */
  private static final Map<String, IElementType> TWO_CHAR = Map.ofEntries(
    Map.entry("?:", SpringELTokenType.SPEL_ELVIS), Map.entry("?.", SpringELTokenType.SPEL_SAFE_NAVIGATION),
    Map.entry(".?", SpringELTokenType.SPEL_SELECTION), Map.entry(".!", SpringELTokenType.SPEL_PROJECTION),
    Map.entry(".^", SpringELTokenType.SPEL_FIRST_MATCHING), Map.entry(".$", SpringELTokenType.SPEL_LAST_MATCHING),
    Map.entry("==", ELTokenType.JSP_EL_EQEQ), Map.entry("!=", ELTokenType.JSP_EL_NE), Map.entry("<=", ELTokenType.JSP_EL_LE),
    Map.entry(">=", ELTokenType.JSP_EL_GE), Map.entry("&&", ELTokenType.JSP_EL_AND), Map.entry("||", ELTokenType.JSP_EL_OR));

  /**
   * A character missing here becomes JSP_EL_BAD_CHARACTER; '{' gets the SpEL type while '}' keeps
   * the EL one.
   */
  private static final Map<Character, IElementType> ONE_CHAR = Map.ofEntries(
    Map.entry('(', ELTokenType.JSP_EL_LPARENTH), Map.entry(')', ELTokenType.JSP_EL_RPARENTH),
    Map.entry('[', ELTokenType.JSP_EL_LBRACKET), Map.entry(']', ELTokenType.JSP_EL_RBRACKET),
    Map.entry('{', SpringELTokenType.SPEL_LCURLY), Map.entry('}', ELTokenType.JSP_EL_RBRACE),
    Map.entry('.', ELTokenType.JSP_EL_DOT), Map.entry(',', ELTokenType.JSP_EL_COMMA), Map.entry('?', ELTokenType.JSP_EL_QUEST),
    Map.entry(':', ELTokenType.JSP_EL_COLON), Map.entry('+', ELTokenType.JSP_EL_PLUS), Map.entry('-', ELTokenType.JSP_EL_MINUS),
    Map.entry('*', ELTokenType.JSP_EL_MULT), Map.entry('/', ELTokenType.JSP_EL_DIV), Map.entry('%', ELTokenType.JSP_EL_MODULO),
    Map.entry('^', SpringELTokenType.SPEL_POWER), Map.entry('<', ELTokenType.JSP_EL_LT), Map.entry('>', ELTokenType.JSP_EL_GT),
    Map.entry('=', ELTokenType.JSP_EL_EQ), Map.entry('!', ELTokenType.JSP_EL_NOT),
    Map.entry('@', SpringELTokenType.SPEL_BEAN_PREFIX), Map.entry('#', SpringELTokenType.SPEL_VARIABLE_PREFIX));

  private CharSequence myBuffer = "";
  private int myEnd;
  private int myTokenStart;
  private int myTokenEnd;
  /**
   * Null once myTokenStart reaches myEnd, which tells callers the input is used up.
   */
  private IElementType myTokenType;

  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    myBuffer = buffer;
    myEnd = endOffset;
    // The first advance starts its token at myTokenEnd, so setting it to startOffset begins lexing
    // there; initialState is ignored.
    myTokenEnd = startOffset;
    advance();
  }

  @Override
  public int getState() {
    return 0;
  }

  @Override
  public IElementType getTokenType() {
    return myTokenType;
  }

  @Override
  public int getTokenStart() {
    return myTokenStart;
  }

  @Override
  public int getTokenEnd() {
    return myTokenEnd;
  }

  @Override
  public CharSequence getBufferSequence() {
    return myBuffer;
  }

  @Override
  public int getBufferEnd() {
    return myEnd;
  }

  @Override
  public void advance() {
    myTokenStart = myTokenEnd;
    if (myTokenStart >= myEnd) {
      myTokenType = null;
      return;
    }
    int i = myTokenStart;
    char c = myBuffer.charAt(i);
    if (Character.isWhitespace(c)) {
      while (i < myEnd && Character.isWhitespace(myBuffer.charAt(i))) i++;
      finish(i, TokenType.WHITE_SPACE);
    }
    else if (Character.isJavaIdentifierStart(c) && c != '$') {
      while (i < myEnd && Character.isJavaIdentifierPart(myBuffer.charAt(i))) i++;
      String word = myBuffer.subSequence(myTokenStart, i).toString();
      IElementType type = KEYWORDS.get(word);
      // "T" is the type operator only when '(' follows past any spaces: "T (java.lang.Math)" gives
      // SPEL_TYPE, while a property named T stays an identifier.
      if (type == null && word.equals("T") && nextNonSpace(i) == '(') type = SpringELTokenType.SPEL_TYPE;
      finish(i, type != null ? type : ELTokenType.JSP_EL_IDENTIFIER);
    }
    else if (Character.isDigit(c) || c == '.' && i + 1 < myEnd && Character.isDigit(myBuffer.charAt(i + 1))) {
      // A dot followed by a digit starts a number, so ".5" is one literal rather than a dot and an
      // integer.
      lexNumber(i);
    }
    else if (c == '\'' || c == '"') {
      // Skips the opening quote; c is kept as the quote that closes the string.
      i++;
      while (i < myEnd) {
        char d = myBuffer.charAt(i);
        if (d == c) {
          // a doubled quote stands for one quote inside the string
          if (i + 1 < myEnd && myBuffer.charAt(i + 1) == c) {
            i += 2;
            continue;
          }
          i++;
          break;
        }
        // A backslash takes the next character with it, so an escaped quote does not end the
        // string.
        if (d == '\\' && i + 1 < myEnd) i++;
        i++;
      }
      // An unclosed string runs to myEnd and still becomes one literal token.
      String text = myBuffer.subSequence(myTokenStart, i).toString();
      // Any backslash anywhere in the token text makes it the escaped string literal type.
      finish(i, text.indexOf('\\') >= 0 ? ELTokenType.JSP_EL_ESCAPED_STRING_LITERAL : ELTokenType.JSP_EL_STRING_LITERAL);
    }
    else if (i + 1 < myEnd && TWO_CHAR.containsKey(myBuffer.subSequence(i, i + 2).toString())) {
      // Two-character operators are tried before single ones, so "?:" is one Elvis token and "=="
      // is not two '=' tokens.
      finish(i + 2, TWO_CHAR.get(myBuffer.subSequence(i, i + 2).toString()));
    }
    else {
      IElementType type = ONE_CHAR.get(c);
      finish(i + 1, type != null ? type : ELTokenType.JSP_EL_BAD_CHARACTER);
    }
  }

  /**
   * Answers 0 when only whitespace is left, which never matches '('.
   */
  private char nextNonSpace(int from) {
    for (int i = from; i < myEnd; i++) {
      if (!Character.isWhitespace(myBuffer.charAt(i))) return myBuffer.charAt(i);
    }
    return 0;
  }

  /** Digits, an optional fraction and exponent, and an optional type suffix (L, F, D). */
  private void lexNumber(int i) {
    boolean floating = false;
    while (i < myEnd && Character.isDigit(myBuffer.charAt(i))) i++;
    // A fraction is taken only when a digit follows the dot: "3.5" is floating, while in "3.x" the
    // dot is left for the next token.
    if (i + 1 < myEnd && myBuffer.charAt(i) == '.' && Character.isDigit(myBuffer.charAt(i + 1))) {
      floating = true;
      i++;
      while (i < myEnd && Character.isDigit(myBuffer.charAt(i))) i++;
    }
    // The exponent is taken only with digits after it: "1e+5" is floating, but in "2e" the 'e' is
    // lexed next as an identifier.
    if (i < myEnd && (myBuffer.charAt(i) == 'e' || myBuffer.charAt(i) == 'E')) {
      int j = i + 1;
      if (j < myEnd && (myBuffer.charAt(j) == '+' || myBuffer.charAt(j) == '-')) j++;
      if (j < myEnd && Character.isDigit(myBuffer.charAt(j))) {
        floating = true;
        i = j;
        while (i < myEnd && Character.isDigit(myBuffer.charAt(i))) i++;
      }
    }
    // "10L" stays an integer literal, while "10d" or "10F" becomes floating.
    if (i < myEnd && "lLfFdD".indexOf(myBuffer.charAt(i)) >= 0) {
      if ("fFdD".indexOf(myBuffer.charAt(i)) >= 0) floating = true;
      i++;
    }
    finish(i, floating ? ELTokenType.JSP_EL_FLOATING_POINT_LITERAL : ELTokenType.JSP_EL_INTEGER_LITERAL);
  }

  /**
   * The next advance starts its token at this end.
   */
  private void finish(int end, IElementType type) {
    myTokenEnd = end;
    myTokenType = type;
  }
}
