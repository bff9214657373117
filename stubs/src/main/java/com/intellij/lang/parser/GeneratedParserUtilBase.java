// Stand-in for the host IDE's GeneratedParserUtilBase: the runtime of generated recursive-descent parsers (sections, pins, token matching).
package com.intellij.lang.parser;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.lang.impl.PsiBuilderImpl;
import com.intellij.openapi.util.Key;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class GeneratedParserUtilBase {
  public static final int MAX_RECURSION_LEVEL = 1000;

  public static final int _NONE_ = 0x0;
  public static final int _COLLAPSE_ = 0x1;
  public static final int _LEFT_ = 0x2;
  public static final int _LEFT_INNER_ = 0x4;
  public static final int _AND_ = 0x8;
  public static final int _NOT_ = 0x10;
  public static final int _UPPER_ = 0x20;

  /** A piece of grammar that a generated parser passes around (recovery and eat-more conditions). */
  public interface Parser {
    boolean parse(PsiBuilder builder, int level);
  }

  public static final Parser TOKEN_ADVANCER = (builder, level) -> {
    if (builder.eof()) return false;
    builder.advanceLexer();
    return true;
  };

  public static final Parser TRUE_CONDITION = (builder, level) -> true;

  /** The parse state kept on the builder: open sections, the extends sets, the variants offered at the caret. */
  public static class ErrorState {
    public TokenSet[] extendsSets = new TokenSet[0];
    public boolean caseSensitive = true;
    public final Deque<Frame> frames = new ArrayDeque<>();
    public final List<String> variants = new ArrayList<>();
    int lastErrorOffset = -1;
    /** What the parse expected last where it stopped (a token's text or a named rule), and where. */
    String expected;
    int expectedOffset = -1;

    public static ErrorState get(PsiBuilder builder) {
      ErrorState state = builder.getUserData(ERROR_STATE);
      if (state == null) {
        state = new ErrorState();
        builder.putUserData(ERROR_STATE, state);
      }
      return state;
    }

    /** Whether the two types are in one extends set, so a node of the one may stand for the other. */
    public boolean typeExtends(IElementType child, IElementType parent) {
      if (child == parent) return true;
      for (TokenSet set : extendsSets) {
        if (set.contains(child) && set.contains(parent)) return true;
      }
      return false;
    }
  }

  /** One open section: where it began, its modifiers and its name for error messages. */
  public static class Frame {
    public int offset;
    public int position;
    public int level;
    public int modifiers;
    public String name;
    public PsiBuilder.Marker leftMarker;
  }

  private static final Key<ErrorState> ERROR_STATE = Key.create("GeneratedParserUtilBase.ErrorState");

  public static PsiBuilder adapt_builder_(IElementType root, PsiBuilder builder, PsiParser parser) {
    return adapt_builder_(root, builder, parser, null);
  }

  public static PsiBuilder adapt_builder_(IElementType root, PsiBuilder builder, PsiParser parser, TokenSet[] extendsSets) {
    ErrorState state = ErrorState.get(builder);
    if (extendsSets != null) state.extendsSets = extendsSets;
    return builder;
  }

  public static TokenSet create_token_set_(IElementType... tokenTypes) {
    return TokenSet.create(tokenTypes);
  }

  public static boolean recursion_guard_(PsiBuilder builder, int level, String funcName) {
    if (level > MAX_RECURSION_LEVEL) {
      builder.mark().error("Maximum recursion level (" + MAX_RECURSION_LEVEL + ") reached in '" + funcName + "'");
      return false;
    }
    return true;
  }

  public static int current_position_(PsiBuilder builder) {
    return builder.rawTokenIndex();
  }

  public static boolean empty_element_parsed_guard_(PsiBuilder builder, String funcName, int position) {
    if (position == current_position_(builder)) {
      builder.error("Empty element parsed in '" + funcName + "' at offset " + builder.getCurrentOffset());
      return false;
    }
    return true;
  }

  public static void addVariant(PsiBuilder builder, String text) {
    ErrorState.get(builder).variants.add(text);
  }

  // ---- tokens

  public static boolean nextTokenIs(PsiBuilder builder, IElementType token) {
    return builder.getTokenType() == token;
  }

  public static boolean nextTokenIs(PsiBuilder builder, String frameName, IElementType... tokens) {
    return nextTokenIsFast(builder, tokens);
  }

  public static boolean nextTokenIsFast(PsiBuilder builder, IElementType token) {
    return builder.getTokenType() == token;
  }

  public static boolean nextTokenIsFast(PsiBuilder builder, IElementType... tokens) {
    IElementType type = builder.getTokenType();
    for (IElementType token : tokens) {
      if (token == type) return true;
    }
    return false;
  }

  public static boolean nextTokenIsFast(PsiBuilder builder, TokenSet tokens) {
    return tokens.contains(builder.getTokenType());
  }

  public static boolean nextTokenIs(PsiBuilder builder, String text) {
    return tokensMatching(builder, text) > 0;
  }

  public static boolean nextTokenIsFast(PsiBuilder builder, String text) {
    return tokensMatching(builder, text) > 0;
  }

  /**
   * How many adjacent tokens, from the current one, spell the given text exactly (0 when they do not): a
   * lexer may split what the grammar names as one token, like "?." or "#{".
   */
  private static int tokensMatching(PsiBuilder builder, String text) {
    if (builder.eof() || text.isEmpty()) return 0;
    boolean caseSensitive = ErrorState.get(builder).caseSensitive;
    CharSequence original = builder.getOriginalText();
    int start = builder.getCurrentOffset();
    int steps = 0;
    int end = start;
    while (true) {
      int tokenStart = builder.rawTokenTypeStart(steps);
      IElementType type = builder.rawLookup(steps);
      if (type == null || tokenStart != end) return 0;
      int tokenEnd = builder.rawTokenTypeStart(steps + 1);
      end = tokenEnd;
      steps++;
      int length = end - start;
      if (length > text.length()) return 0;
      String spelled = original.subSequence(start, end).toString();
      if (!(caseSensitive ? text.startsWith(spelled) : text.toLowerCase().startsWith(spelled.toLowerCase()))) return 0;
      if (length == text.length()) return steps;
    }
  }

  public static boolean consumeToken(PsiBuilder builder, IElementType token) {
    if (builder.getTokenType() == token) {
      builder.advanceLexer();
      return true;
    }
    expected(builder, token.toString());
    return false;
  }

  public static boolean consumeToken(PsiBuilder builder, TokenSet tokens) {
    if (tokens.contains(builder.getTokenType())) {
      builder.advanceLexer();
      return true;
    }
    return false;
  }

  public static boolean consumeToken(PsiBuilder builder, String text) {
    int count = tokensMatching(builder, text);
    for (int i = 0; i < count; i++) builder.advanceLexer();
    if (count == 0) expected(builder, "'" + text + "'");
    return count > 0;
  }

  public static boolean consumeTokenSmart(PsiBuilder builder, IElementType token) {
    return consumeToken(builder, token);
  }

  public static boolean consumeTokenSmart(PsiBuilder builder, String text) {
    return consumeToken(builder, text);
  }

  public static boolean consumeTokenFast(PsiBuilder builder, IElementType token) {
    return consumeToken(builder, token);
  }

  public static boolean consumeTokenFast(PsiBuilder builder, String text) {
    return consumeToken(builder, text);
  }

  public static boolean consumeTokens(PsiBuilder builder, int pin, IElementType... tokens) {
    PsiBuilder.Marker marker = builder.mark();
    int i = 0;
    for (; i < tokens.length; i++) {
      if (!consumeToken(builder, tokens[i])) break;
    }
    boolean result = i == tokens.length;
    if (result || pin > 0 && i >= pin) marker.drop();
    else marker.rollbackTo();
    return result;
  }

  // ---- sections

  public static PsiBuilder.Marker enter_section_(PsiBuilder builder) {
    return builder.mark();
  }

  public static void exit_section_(PsiBuilder builder, PsiBuilder.Marker marker, IElementType elementType, boolean result) {
    if (marker == null) return;
    if (result) {
      if (elementType != null) marker.done(elementType);
      else marker.drop();
    }
    else {
      rollback(builder, marker);
    }
  }

  /** Undoes a section; an error reported within it goes with it, so one may be reported there again. */
  private static void rollback(PsiBuilder builder, PsiBuilder.Marker marker) {
    marker.rollbackTo();
    ErrorState state = ErrorState.get(builder);
    if (state.lastErrorOffset > builder.getCurrentOffset()) state.lastErrorOffset = -1;
  }

  /** Notes what the parse expected at the current place, for the message of an error reported there. */
  private static void expected(PsiBuilder builder, String what) {
    ErrorState state = ErrorState.get(builder);
    state.expected = what;
    state.expectedOffset = builder.getCurrentOffset();
  }

  public static PsiBuilder.Marker enter_section_(PsiBuilder builder, int level, int modifiers, String frameName) {
    return enter_section_(builder, level, modifiers, null, frameName);
  }

  public static PsiBuilder.Marker enter_section_(PsiBuilder builder, int level, int modifiers, IElementType elementType, String frameName) {
    ErrorState state = ErrorState.get(builder);
    Frame frame = new Frame();
    frame.offset = builder.getCurrentOffset();
    frame.position = builder.rawTokenIndex();
    frame.level = level;
    frame.modifiers = modifiers;
    frame.name = frameName;
    if ((modifiers & _LEFT_) != 0 && builder instanceof PsiBuilderImpl impl) {
      frame.leftMarker = impl.getLatestDoneMarker();
    }
    state.frames.push(frame);
    return builder.mark();
  }

  public static void exit_section_(PsiBuilder builder, int level, PsiBuilder.Marker marker, boolean result, boolean pinned,
                                   Parser eatMore) {
    exit_section_(builder, level, marker, null, result, pinned, eatMore);
  }

  public static void exit_section_(PsiBuilder builder, int level, PsiBuilder.Marker marker, IElementType elementType,
                                   boolean result, boolean pinned, Parser eatMore) {
    ErrorState state = ErrorState.get(builder);
    Frame frame = state.frames.isEmpty() ? new Frame() : state.frames.pop();
    if ((frame.modifiers & (_AND_ | _NOT_)) != 0) {
      // look-ahead sections never consume anything
      rollback(builder, marker);
      return;
    }
    if (result || pinned) {
      // a rule that failed past its pin is kept, with an error where it stopped
      if (!result) report_error_(builder, false);
      if (eatMore != null && !builder.eof()) {
        PsiBuilder.Marker extra = builder.mark();
        boolean eaten = false;
        while (!builder.eof() && eatMore.parse(builder, level + 1)) {
          builder.advanceLexer();
          eaten = true;
        }
        if (eaten) extra.error("Unexpected text");
        else extra.drop();
      }
      if (elementType == null) {
        marker.drop();
        return;
      }
      if ((frame.modifiers & _LEFT_) != 0 && frame.leftMarker != null) {
        // the node takes in what was parsed just before the section: the left operand of a binary form
        marker.drop();
        frame.leftMarker.precede().done(elementType);
        return;
      }
      if ((frame.modifiers & _COLLAPSE_) != 0 && builder instanceof PsiBuilderImpl impl) {
        PsiBuilder.Marker inner = impl.getLatestDoneMarker();
        if (inner != null && inner != marker && inner.getTokenType() != null && state.typeExtends(inner.getTokenType(), elementType)) {
          marker.done(elementType);
          if (PsiBuilderImpl.sameRange(marker, inner)) {
            marker.drop();
            return;
          }
          return;
        }
      }
      marker.done(elementType);
    }
    else {
      rollback(builder, marker);
      if (frame.name != null) expected(builder, frame.name);
    }
  }

  /** Reports an error at the current place when a part of a pinned rule is missing; answers the result unchanged. */
  public static boolean report_error_(PsiBuilder builder, boolean result) {
    if (!result) {
      ErrorState state = ErrorState.get(builder);
      int offset = builder.getCurrentOffset();
      if (state.lastErrorOffset != offset) {
        state.lastErrorOffset = offset;
        Frame frame = state.frames.peek();
        String expected = state.expectedOffset == offset ? state.expected : frame == null || frame.name == null ? "<expression>" : frame.name;
        builder.error(expected + " expected" + (builder.eof() ? ", unexpected end of input" : ", got '" + builder.getTokenText() + "'"));
      }
    }
    return result;
  }

  public static void report_error_(PsiBuilder builder, ErrorState state, boolean advance) {
    report_error_(builder, false);
    if (advance && !builder.eof()) builder.advanceLexer();
  }

  /** Parses a whole root: the rule, then what is left as an error, so every token ends up in the tree. */
  public static boolean parseAsTree(ErrorState state, PsiBuilder builder, int level, IElementType chunkType, boolean checkBraces,
                                    Parser parser, Parser eatMoreCondition) {
    boolean result = parser.parse(builder, level);
    while (!builder.eof() && eatMoreCondition.parse(builder, level)) builder.advanceLexer();
    return result;
  }

  /** The node of the given type among the children, for hand-written PSI helpers. */
  public static ASTNode findChild(ASTNode node, IElementType type) {
    return node == null ? null : node.findChildByType(type);
  }
}
