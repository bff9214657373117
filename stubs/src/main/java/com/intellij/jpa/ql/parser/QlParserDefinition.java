// Stand-in for the host IDE's QlParserDefinition: the parser definition of JPA QL; the stand-in splits a query into words, literals and signs under one statement node.
package com.intellij.jpa.ql.parser;

import com.intellij.jpa.ql.JpqlLanguage;
import com.intellij.jpa.ql.psi.impl.QlFileImpl;
import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.lexer.Lexer;
import com.intellij.lexer.LexerBase;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;

public class QlParserDefinition implements ParserDefinition {
  public static final IFileElementType QL_FILE = new IFileElementType("QL_FILE", JpqlLanguage.INSTANCE);
  public static final IElementType STATEMENT = new IElementType("QL_STATEMENT", JpqlLanguage.INSTANCE);
  public static final IElementType IDENTIFIER = new IElementType("QL_IDENTIFIER", JpqlLanguage.INSTANCE);
  public static final IElementType NUMBER = new IElementType("QL_NUMBER", JpqlLanguage.INSTANCE);
  public static final IElementType STRING = new IElementType("QL_STRING", JpqlLanguage.INSTANCE);
  public static final IElementType PARAMETER = new IElementType("QL_PARAMETER", JpqlLanguage.INSTANCE);
  public static final IElementType SIGN = new IElementType("QL_SIGN", JpqlLanguage.INSTANCE);

  @Override
  public Lexer createLexer(Project project) {
    return new QlLexer();
  }

  /** Everything goes under one statement node. */
  @Override
  public PsiParser createParser(Project project) {
    return (root, builder) -> {
      PsiBuilder.Marker rootMarker = builder.mark();
      // The host's JPQL parser builds nested nodes for clauses and expressions; here every token
      // stays a flat child of the statement, so code that looks for such nodes finds none.
      PsiBuilder.Marker statement = builder.mark();
      while (!builder.eof()) builder.advanceLexer();
      statement.done(STATEMENT);
      rootMarker.done(root);
      return builder.getTreeBuilt();
    };
  }

  @Override
  public IFileElementType getFileNodeType() {
    return QL_FILE;
  }

  @Override
  public TokenSet getWhitespaceTokens() {
    return TokenSet.create(TokenType.WHITE_SPACE);
  }

  @Override
  public TokenSet getCommentTokens() {
    return TokenSet.EMPTY;
  }

  @Override
  public TokenSet getStringLiteralElements() {
    return TokenSet.create(STRING);
  }

  @Override
  public PsiElement createElement(ASTNode node) {
    return new ASTWrapperPsiElement(node);
  }

  @Override
  public PsiFile createFile(FileViewProvider viewProvider) {
    return new QlFileImpl(viewProvider, JpqlLanguage.INSTANCE);
  }

  /** Words, numbers, quoted strings, parameters (":name", "?1") and single signs. */
  private static final class QlLexer extends LexerBase {
    private CharSequence myBuffer = "";
    private int myEnd;
    private int myStart;
    private int myTokenEnd;
    private IElementType myType;

    @Override
    public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
      myBuffer = buffer;
      myEnd = endOffset;
      myTokenEnd = startOffset;
      advance();
    }

    @Override
    public int getState() {
      return 0;
    }

    @Override
    public IElementType getTokenType() {
      return myType;
    }

    @Override
    public int getTokenStart() {
      return myStart;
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
      myStart = myTokenEnd;
      if (myStart >= myEnd) {
        myType = null;
        return;
      }
      int i = myStart;
      char c = myBuffer.charAt(i);
      if (Character.isWhitespace(c)) {
        while (i < myEnd && Character.isWhitespace(myBuffer.charAt(i))) i++;
        myType = TokenType.WHITE_SPACE;
      }
      else if (Character.isJavaIdentifierStart(c)) {
        while (i < myEnd && Character.isJavaIdentifierPart(myBuffer.charAt(i))) i++;
        // Keywords such as SELECT or FROM come out as plain identifiers here, whereas the host's
        // lexer gives them keyword token types.
        myType = IDENTIFIER;
      }
      else if (Character.isDigit(c)) {
        while (i < myEnd && (Character.isDigit(myBuffer.charAt(i)) || myBuffer.charAt(i) == '.')) i++;
        myType = NUMBER;
      }
      else if (c == '\'') {
        i++;
        while (i < myEnd && myBuffer.charAt(i) != '\'') i++;
        if (i < myEnd) i++;
        myType = STRING;
      }
      else if ((c == ':' || c == '?') && i + 1 < myEnd && Character.isJavaIdentifierPart(myBuffer.charAt(i + 1))) {
        i++;
        while (i < myEnd && Character.isJavaIdentifierPart(myBuffer.charAt(i))) i++;
        myType = PARAMETER;
      }
      else {
        i++;
        myType = SIGN;
      }
      myTokenEnd = i;
    }
  }
}
