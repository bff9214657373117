// Stand-in for the host IDE's PsiFileBase: the usual base of a language's file PSI, parsed with the language's parser definition.
package com.intellij.extapi.psi;

import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.impl.source.PsiFileImpl;

public abstract class PsiFileBase extends PsiFileImpl {
  private final Language myLanguage;

  protected PsiFileBase(FileViewProvider viewProvider, Language language) {
    super(viewProvider);
    myLanguage = language;
    ParserDefinition definition = LanguageParserDefinitions.INSTANCE.forLanguage(language);
    if (definition != null) init(definition.getFileNodeType(), definition.getFileNodeType());
  }

  @Override
  public Language getLanguage() {
    return myLanguage;
  }
}
