// Stand-in for the host IDE's ELParserDefinition: the parts an EL dialect's parser definition shares (whitespace, literals, plain expression PSI).
package com.intellij.psi.impl.source.jsp.el;

import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.psi.PsiElement;
import com.intellij.psi.TokenType;
import com.intellij.psi.impl.source.jsp.el.impl.ELExpressionImpl;
import com.intellij.psi.jsp.el.ELTokenType;
import com.intellij.psi.tree.TokenSet;

public abstract class ELParserDefinition implements ParserDefinition {
  private static final TokenSet WHITESPACES = TokenSet.create(ELTokenType.JSP_EL_WHITESPACE, TokenType.WHITE_SPACE);
  private static final TokenSet STRINGS = TokenSet.create(ELTokenType.JSP_EL_STRING_LITERAL, ELTokenType.JSP_EL_ESCAPED_STRING_LITERAL);

  @Override
  public TokenSet getWhitespaceTokens() {
    return WHITESPACES;
  }

  @Override
  public TokenSet getCommentTokens() {
    return TokenSet.EMPTY;
  }

  @Override
  public TokenSet getStringLiteralElements() {
    return STRINGS;
  }

  /** Every node becomes a plain EL expression unless the dialect says otherwise. */
  @Override
  public PsiElement createElement(ASTNode node) {
    return new ELExpressionImpl(node);
  }
}
