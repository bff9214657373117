// Stand-in for the host IDE's PsiBuilder: hands a parser the tokens of a text and records the nodes it marks.
package com.intellij.lang;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

public interface PsiBuilder extends UserDataHolder {
  Project getProject();

  CharSequence getOriginalText();

  IElementType getTokenType();

  String getTokenText();

  int getCurrentOffset();

  void advanceLexer();

  boolean eof();

  IElementType lookAhead(int steps);

  IElementType rawLookup(int steps);

  int rawTokenTypeStart(int steps);

  int rawTokenIndex();

  void remapCurrentToken(IElementType type);

  void setWhitespaceSkippedCallback(WhitespaceSkippedCallback callback);

  Marker mark();

  void error(String messageText);

  ASTNode getTreeBuilt();

  void setDebugMode(boolean dbgMode);

  interface WhitespaceSkippedCallback {
    void onSkip(IElementType type, int start, int end);
  }

  interface Marker {
    Marker precede();

    void drop();

    void rollbackTo();

    void done(IElementType type);

    void collapse(IElementType type);

    void doneBefore(IElementType type, Marker before);

    void doneBefore(IElementType type, Marker before, String errorMessage);

    void error(String message);

    void errorBefore(String message, Marker before);

    IElementType getTokenType();

    void setCustomEdgeTokenBinders(WhitespacesAndCommentsBinder left, WhitespacesAndCommentsBinder right);
  }

  /** Decides where the whitespace at a node's edge goes; the stand-in keeps whitespace outside nodes. */
  interface WhitespacesAndCommentsBinder {
  }

  static TokenSet whitespaces(ParserDefinition definition) {
    return definition == null ? TokenSet.EMPTY : definition.getWhitespaceTokens();
  }
}
