/*
 * Defines SpEL as a dialect of EL with one shared instance. Its constructor registers an explicit
 * syntax highlighter factory for the language. The highlighter extends the EL one: SpEL keywords
 * such as matches and new, and the bean and variable prefixes, get the EL keyword colour, while
 * selection and operation tokens get the EL background. Its lexer is the SpEL lexer with escaped
 * string literals reported as plain string literals.
 */
package com.intellij.spring.el;

import com.intellij.lang.InjectableLanguage;
import com.intellij.lang.Language;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.fileTypes.SingleLazyInstanceSyntaxHighlighterFactory;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.fileTypes.SyntaxHighlighterBase;
import com.intellij.openapi.fileTypes.SyntaxHighlighterFactory;
import com.intellij.psi.impl.source.jsp.el.ELHighlighter;
import com.intellij.psi.impl.source.jsp.el.ELLanguage;
import com.intellij.psi.jsp.el.ELTokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.spring.el.lexer.SpringELLexer;
import com.intellij.spring.el.lexer.SpringELTokenType;

import org.jetbrains.annotations.NotNull;

public class SpringELLanguage extends Language implements InjectableLanguage {

  public static final SpringELLanguage INSTANCE = new SpringELLanguage();

  private SpringELLanguage() {
    // Registered under the id SpEL, with EL as the base language and no MIME types.
    super(ELLanguage.INSTANCE, "SpEL", new String[0]);

    // Registration runs once, because the constructor is private and is only called to create
    // INSTANCE.
    SyntaxHighlighterFactory.LANGUAGE_FACTORY.addExplicitExtension(this, new SingleLazyInstanceSyntaxHighlighterFactory() {
      @NotNull
      protected SyntaxHighlighter createHighlighter() {
        return new ELHighlighter() {
          {
            this.putTokenType(SpringELTokenType.SPEL_MATCHES, ELHighlighter.EL_KEYWORD);
            this.putTokenType(SpringELTokenType.SPEL_NEW, ELHighlighter.EL_KEYWORD);
            this.putTokenType(SpringELTokenType.SPEL_TYPE, ELHighlighter.EL_KEYWORD);
            this.putTokenType(SpringELTokenType.SPEL_BEAN_PREFIX, ELHighlighter.EL_KEYWORD);
            this.putTokenType(SpringELTokenType.SPEL_VARIABLE_PREFIX, ELHighlighter.EL_KEYWORD);
            this.putTokenType(SpringELTokenType.SPEL_TYPE, ELHighlighter.EL_KEYWORD);
            SyntaxHighlighterBase.fillMap(keys2, SpringELTokenType.SELECTIONS, ELHighlighter.EL_BACKGROUND);
            SyntaxHighlighterBase.fillMap(keys2, SpringELTokenType.OPERATIONS, ELHighlighter.EL_BACKGROUND);
          }

          @NotNull
          public Lexer getHighlightingLexer() {
            final SpringELLexer lexer = new SpringELLexer() {
              @Override
              public IElementType getTokenType() {
                // Escaped string literals are highlighted like ordinary strings by remapping their
                // token type here. Every other token type passes through unchanged.
                IElementType tokenType = super.getTokenType();
                if (tokenType == ELTokenType.JSP_EL_ESCAPED_STRING_LITERAL) {
                  tokenType = ELTokenType.JSP_EL_STRING_LITERAL;
                }
                return tokenType;
              }
            };
            return lexer;
          }
        };
      }
    });
  }

  public LanguageFileType getAssociatedFileType() {
    return SpringELFileType.INSTANCE;
  }

  public String getDisplayName() {
    return "Spring EL";
  }
}
