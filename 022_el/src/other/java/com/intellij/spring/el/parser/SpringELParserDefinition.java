/*
 * Plugs the Spring expression language into the IDE's EL framework by supplying a lexer, a parser,
 * a file type and a factory that turns tree nodes into PSI elements. The parser hands tokens over
 * and over to one shared SpringELParsing instance until the input runs out. Each file created here
 * starts with a SPEL_FILE root and a SPEL_HOLDER child, and carries a Spring context provider.
 * Node types the factory doesn't recognise fall back to the base EL definition. When an EL
 * fragment is parsed under a SpEL file, its root node is wrapped in an extra SPEL_FILE node.
 */
package com.intellij.spring.el.parser;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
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
import com.intellij.psi.impl.source.jsp.el.impl.ELMethodCallExpressionImpl;
import com.intellij.psi.impl.source.jsp.el.impl.TypedELExpression;
import com.intellij.psi.jsp.ELElementType;
import com.intellij.psi.jsp.el.ELExpression;
import com.intellij.psi.jsp.el.ELTokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.spring.el.SpringELFileType;
import com.intellij.spring.el.SpringELLanguage;
import com.intellij.spring.el.SpringElContextProvider;
import com.intellij.spring.el.lexer.SpringELLexer;
import com.intellij.spring.el.lexer.SpringELTokenType;
import com.intellij.spring.el.psi.SpringELExpressionHolder;
import com.intellij.spring.el.psi.SpringELIdentifier;
import com.intellij.spring.el.psi.SpringELQualifiedType;

import org.jetbrains.annotations.NotNull;

public class SpringELParserDefinition extends ELParserDefinition implements SpringELElementType {

  /**
   * One parsing instance, held statically, is used by every parser this definition creates.
   */
  private final static SpringELParsing SPRING_EL_PARSING = new SpringELParsing();

  @Override
  public PsiFile createFile(final FileViewProvider viewProvider) {
    return new PsiFileBase(viewProvider, SpringELLanguage.INSTANCE) {

      {
        init(SpringELElementType.SPEL_FILE, SpringELElementType.SPEL_HOLDER);
        // Stores a context provider built from this file under the EL context-provider key, so
        // code that reads that key from the file gets the Spring-specific provider.
        putUserData(ELContextProvider.ourContextProviderKey, new SpringElContextProvider(this));
      }
      @NotNull
      public FileType getFileType() {
        return SpringELFileType.INSTANCE;
      }
    };
  }

  @NotNull
  public PsiParser createParser(final Project project) {
    return new PsiParser() {
      @NotNull
      public ASTNode parse(IElementType root, PsiBuilder builder) {
        // The context node comes from the builder's user data; it may be absent, and then the
        // fragment is treated as not being under a SpEL file.
        ASTNode contextNode = builder.getUserData(ELElementType.ourContextNodeKey);
        boolean isElUnderFile = contextNode != null && contextNode.getElementType() == SPEL_FILE;

        final PsiBuilder.Marker rootMarker = builder.mark();
        // an EL nested under a SpEL file gets its own root node wrapped in a file node
        PsiBuilder.Marker elMarker = isElUnderFile ? builder.mark() : null;

        // Every token is consumed before the tree is closed, so all top-level expressions end up
        // under the root marker.
        while (!builder.eof()) {
          SPRING_EL_PARSING.parseExpression(builder);
        }

        // Markers are closed innermost first, giving SPEL_FILE containing the requested root;
        // closing rootMarker first would leave the nesting wrong.
        if (elMarker != null) {
          elMarker.done(root);
          rootMarker.done(SPEL_FILE);
        }
        else {
          rootMarker.done(root);
        }

        final ASTNode treeBuilt = builder.getTreeBuilt();

        return treeBuilt;
      }
    };
  }

  @NotNull
  public PsiElement createElement(final ASTNode node) {
    IElementType elementType = node.getElementType();
    if (elementType == SPEL_HOLDER) {
      return new SpringELExpressionHolder(node);
    }
    if (elementType == SPEL_IDENTIFIER) {
      return new SpringELIdentifier(node);
    }
    if (elementType == SPEL_QUALIFIED_TYPE) {
      return new SpringELQualifiedType(node);
    }
    // T(...) type references and new-expressions both become QualifiedTypeExpression, which reads
    // its type from a SPEL_QUALIFIED_TYPE child.
    if (elementType == SPEL_TYPE|| elementType == SpringELTokenType.SPEL_NEW) {
      return new QualifiedTypeExpression(node);
    }
    if (elementType == SPEL_METHOD_CALL) {
      // Method calls accept both '.' and '?.' as the call token, so a?.foo() is recognised the
      // same way as a.foo().
      return new ELMethodCallExpressionImpl(node) {
        @Override
        protected boolean isCallToken(final ASTNode n) {
          return CALL_TOKEN_SET.contains(n.getElementType());
        }
      };
    }
    return super.createElement(node);
  }

  public IFileElementType getFileNodeType() {
    return SPEL_FILE;
  }

  /**
   * Defined below its use, which is fine because it is read only when createElement runs, after
   * class initialisation.
   */
  private static final TokenSet CALL_TOKEN_SET = TokenSet.create(ELTokenType.JSP_EL_DOT, SpringELTokenType.SPEL_SAFE_NAVIGATION);

  @NotNull
  public Lexer createLexer(final Project project) {
    return new SpringELLexer();
  }

  private static class QualifiedTypeExpression extends ELExpressionImpl implements TypedELExpression {
    private final static TokenSet FILTER = TokenSet.create(SpringELElementType.SPEL_QUALIFIED_TYPE);

    public QualifiedTypeExpression(final ASTNode node) {
      super(node);
    }

    /**
     * Looks only at the first SPEL_QUALIFIED_TYPE child and asks it for its type; returns null
     * when there is no such child or when its PSI is not a TypedELExpression.
     */
    public PsiType getType() {
      ASTNode[] children = getNode().getChildren(FILTER);
      if (children.length > 0) {
        final ELExpression psi = (ELExpression)children[0].getPsi();
        if (psi instanceof TypedELExpression) {
          return ((TypedELExpression)psi).getType();
        }
        else {
          return null;
        }
      }
      return null;
    }
  }
}
