// Stand-in for the host IDE's SqlLanguage: the generic SQL language, whose files (and injected fragments) are read as plain text.
package com.intellij.sql.psi;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.PlainTextFileType;
import com.intellij.openapi.fileTypes.PlainTextParserDefinition;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiFile;

public class SqlLanguage extends Language {
  public static final SqlLanguage INSTANCE = new SqlLanguage();

  static {
    LanguageParserDefinitions.INSTANCE.addExplicitExtension(INSTANCE, new PlainTextParserDefinition() {
      @Override
      public PsiFile createFile(FileViewProvider viewProvider) {
        return new PsiFileBase(viewProvider, INSTANCE) {
          @Override
          public FileType getFileType() {
            return PlainTextFileType.INSTANCE;
          }
        };
      }
    });
  }

  protected SqlLanguage() {
    super("SQL");
  }
}
