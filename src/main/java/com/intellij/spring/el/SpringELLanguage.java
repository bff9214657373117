/*
 * Defines the single SpEL language instance as a child of the base EL language and registers its
 * syntax highlighter during construction. The highlighter reuses the EL highlighter but runs the
 * SpEL lexer and adds colour mappings for tokens that only SpEL has. The constructor is private
 * and called only to build INSTANCE, so the registration runs once, when the class initialises.
 */
package com.intellij.spring.el;

import com.intellij.lang.InjectableLanguage;
import com.intellij.lang.Language;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.fileTypes.SingleLazyInstanceSyntaxHighlighterFactory;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.fileTypes.SyntaxHighlighterFactory;
import com.intellij.psi.impl.source.jsp.el.ELHighlighter;
import com.intellij.psi.impl.source.jsp.el.ELLanguage;
import com.intellij.psi.jsp.el.ELTokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.spring.el.lexer.SpringELLexer;
import com.intellij.spring.el.lexer.SpringELTokenType;
import com.intellij.util.ArrayUtil;

import org.jetbrains.annotations.NotNull;

public class SpringELLanguage extends Language implements InjectableLanguage {
  public static final SpringELLanguage INSTANCE = new SpringELLanguage();

  private SpringELLanguage() {
    // With the base EL language as parent, features tied to EL can also apply to SpEL. No MIME
    // types are declared.
    super(ELLanguage.INSTANCE, "SpEL", ArrayUtil.EMPTY_STRING_ARRAY);
    // The lazy factory creates the highlighter on the first request and returns that same instance
    // afterwards.
    SyntaxHighlighterFactory.LANGUAGE_FACTORY.addExplicitExtension(this, new SingleLazyInstanceSyntaxHighlighterFactory() {
      @NotNull
      protected SyntaxHighlighter createHighlighter() {
        ELHighlighter highlighter = new ELHighlighter() {
          @NotNull
          public Lexer getHighlightingLexer() {
            SpringELLexer lexer = new SpringELLexer() {
              // Escaped string literals are reported as plain string literals, so both kinds get
              // the same string colour.
              public IElementType getTokenType() {
                IElementType tokenType = super.getTokenType();
                if (tokenType == ELTokenType.JSP_EL_ESCAPED_STRING_LITERAL) {
                  tokenType = ELTokenType.JSP_EL_STRING_LITERAL;
                }
                return tokenType;
              }
            };
            assert lexer != null;
            return lexer;
          }

          {
            // Runs after ELHighlighter's own setup, so these entries add to the EL mappings. They
            // mark the SpEL keyword tokens as keywords and give the selection and operation token
            // sets the EL background.
            putTokenType(SpringELTokenType.SPEL_MATCHES, EL_KEYWORD);
            putTokenType(SpringELTokenType.SPEL_NEW, EL_KEYWORD);
            putTokenType(SpringELTokenType.SPEL_TYPE, EL_KEYWORD);
            putTokenType(SpringELTokenType.SPEL_BEAN_PREFIX, EL_KEYWORD);
            putTokenType(SpringELTokenType.SPEL_VARIABLE_PREFIX, EL_KEYWORD);
            putTokenType(SpringELTokenType.SPEL_TYPE, EL_KEYWORD);

            fillMap(keys2, SpringELTokenType.SELECTIONS, EL_BACKGROUND);
            fillMap(keys2, SpringELTokenType.OPERATIONS, EL_BACKGROUND);
          }
        };
        assert highlighter != null;
        return highlighter;
      }
    });
  }

  @Override
  public LanguageFileType getAssociatedFileType() {
    return SpringELFileType.INSTANCE;
  }

  @NotNull
  public String getDisplayName() {
    return "Spring EL";
  }
}
