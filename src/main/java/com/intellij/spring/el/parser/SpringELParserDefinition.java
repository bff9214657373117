/*
 * Tells the platform how to lex, parse and build PSI for SpEL, extending the EL parser definition.
 * createFile makes a file whose root and holder node types are the SpEL ones and attaches a
 * context provider to it. createParser and createLexer supply the SpEL parser and lexer.
 * createElement maps each parsed node to its PSI class: holder nodes get a dedicated wrapper, and
 * every other node goes to the generated element factory.
 */
package com.intellij.spring.el.parser;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiParser;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.source.jsp.el.ELContextProvider;
import com.intellij.psi.impl.source.jsp.el.ELParserDefinition;
import com.intellij.psi.impl.source.jsp.el.impl.ELExpressionImpl;
import com.intellij.psi.impl.source.jsp.el.impl.TypedELExpression;
import com.intellij.psi.jsp.el.ELExpression;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.spring.el.SpringELFileType;
import com.intellij.spring.el.SpringELLanguage;
import com.intellij.spring.el.SpringElContextProvider;
import com.intellij.spring.el.lexer.SpringELLexer;
import com.intellij.spring.el.psi.SpringELElementTypes;
import com.intellij.spring.el.psi.SpringELExpressionHolder;
import com.intellij.spring.el.psi.SpringELParser;

import org.jetbrains.annotations.NotNull;

public class SpringELParserDefinition extends ELParserDefinition {

  public PsiFile createFile(FileViewProvider viewProvider) {
    return new PsiFileBase(viewProvider, SpringELLanguage.INSTANCE) {
      {
        // Sets the file's root node type and the holder node that wraps its content. These must
        // agree with getFileNodeType and with the holder check in createElement.
        init(SpringELElementType.SPEL_FILE, SpringELElementType.SPEL_HOLDER);
        // The file carries a SpEL context provider built for itself, stored under the same key the
        // injector sets on hosts.
        putUserData(ELContextProvider.ourContextProviderKey, new SpringElContextProvider(this));
      }

      @NotNull
      public FileType getFileType() {
        final SpringELFileType type = SpringELFileType.INSTANCE;
        assert type != null;
        return type;
      }
    };
  }

  @NotNull
  public PsiParser createParser(Project project) {
    final SpringELParser parser = new SpringELParser();
    assert parser != null;
    return parser;
  }

  @NotNull
  public PsiElement createElement(ASTNode astNode) {
    // The holder type is handled here, outside the generated factory, and gets its own PSI class.
    if (astNode.getElementType() == SpringELElementType.SPEL_HOLDER) {
      SpringELExpressionHolder holder = new SpringELExpressionHolder(astNode);
      assert holder != null;
      return holder;
    }
    else {
      PsiElement element = SpringELElementTypes.Factory.createElement(astNode);
      assert element != null;
      return element;
    }
  }


  @Override
  public IFileElementType getFileNodeType() {
    return SpringELElementType.SPEL_FILE;
  }

  @NotNull
  public Lexer createLexer(Project project) {
    return new SpringELLexer();
  }
  
  /**
   * Typed EL expression whose getType returns the type of the first child selected by FILTER, but
   * only when that child is itself a typed EL expression. In every other case it returns null.
   */
  private static class QualifiedTypeExpression extends ELExpressionImpl implements TypedELExpression {
    private static final TokenSet FILTER = TokenSet.create();
    
    public QualifiedTypeExpression(ASTNode node) {
      super(node);
    }

    @Override
    public PsiType getType() {
      ASTNode[] children = getNode().getChildren(FILTER);
      if (children.length > 0) {
        ELExpression psi = (ELExpression) children[0].getPsi();
        if (psi instanceof TypedELExpression) {
          return ((TypedELExpression)psi).getType();
        }
      }
      return null;
    }
  }
}
