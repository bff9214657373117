// Stand-in for the host IDE's PlainTextParserDefinition: the parser definition of plain text, where a whole file is one PLAIN_TEXT token.
package com.intellij.openapi.fileTypes;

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
import com.intellij.psi.impl.source.PsiPlainTextFileImpl;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;

public class PlainTextParserDefinition implements ParserDefinition {
  public static final IElementType PLAIN_TEXT = new IElementType("PLAIN_TEXT", PlainTextLanguage.INSTANCE);
  private static final IFileElementType PLAIN_FILE_ELEMENT_TYPE = new IFileElementType(PlainTextLanguage.INSTANCE);

  @Override
  public Lexer createLexer(Project project) {
    return new PlainTextLexer();
  }

  /** The whole text becomes one PLAIN_TEXT token under the root. */
  @Override
  public PsiParser createParser(Project project) {
    // The platform's PlainTextParserDefinition throws UnsupportedOperationException from
    // createParser. This stub instead returns a parser that wraps the whole token stream in one
    // root marker.
    return (IElementType root, PsiBuilder builder) -> {
      PsiBuilder.Marker rootMarker = builder.mark();
      while (!builder.eof()) builder.advanceLexer();
      rootMarker.done(root);
      return builder.getTreeBuilt();
    };
  }

  @Override
  public IFileElementType getFileNodeType() {
    return PLAIN_FILE_ELEMENT_TYPE;
  }

  @Override
  public TokenSet getCommentTokens() {
    return TokenSet.EMPTY;
  }

  @Override
  public TokenSet getStringLiteralElements() {
    return TokenSet.EMPTY;
  }

  @Override
  public PsiElement createElement(ASTNode node) {
    throw new UnsupportedOperationException("plain text has no composite elements: " + node.getElementType());
  }

  @Override
  public PsiFile createFile(FileViewProvider viewProvider) {
    return new PsiPlainTextFileImpl(viewProvider.getManager().getProject(), viewProvider.getVirtualFile(),
                                    viewProvider.getContents().toString(), PlainTextLanguage.INSTANCE);
  }

  /** One token over the whole buffer. */
  private static final class PlainTextLexer extends LexerBase {
    private CharSequence myBuffer = "";
    private int myStart;
    private int myEnd;
    private boolean myDone;

    @Override
    public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
      myBuffer = buffer;
      myStart = startOffset;
      myEnd = endOffset;
      myDone = startOffset >= endOffset;
    }

    @Override
    public int getState() {
      return 0;
    }

    @Override
    public IElementType getTokenType() {
      return myDone ? null : PLAIN_TEXT;
    }

    @Override
    public int getTokenStart() {
      return myStart;
    }

    @Override
    public int getTokenEnd() {
      return myEnd;
    }

    @Override
    public void advance() {
      myDone = true;
      myStart = myEnd;
    }

    @Override
    public CharSequence getBufferSequence() {
      return myBuffer;
    }

    @Override
    public int getBufferEnd() {
      return myEnd;
    }
  }
}
