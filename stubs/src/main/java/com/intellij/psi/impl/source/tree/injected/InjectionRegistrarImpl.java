// Stand-in for the host IDE's InjectionRegistrarImpl: turns what an injector registers into injected files, parsed with the injected language's parser definition.
package com.intellij.psi.impl.source.tree.injected;

import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.injection.MultiHostRegistrar;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.PsiManager;
import com.intellij.psi.SingleRootFileViewProvider;

import java.util.ArrayList;
import java.util.List;

public class InjectionRegistrarImpl implements MultiHostRegistrar {
  private final List<PsiFile> myResult = new ArrayList<>();
  private Language myLanguage;
  private final StringBuilder myText = new StringBuilder();
  private PsiLanguageInjectionHost myHost;

  @Override
  public MultiHostRegistrar startInjecting(Language language) {
    myLanguage = language;
    myText.setLength(0);
    myHost = null;
    return this;
  }

  @Override
  public MultiHostRegistrar addPlace(String prefix, String suffix, PsiLanguageInjectionHost host, TextRange rangeInsideHost) {
    if (prefix != null) myText.append(prefix);
    myText.append(rangeInsideHost.substring(host.getText()));
    if (suffix != null) myText.append(suffix);
    myHost = host;
    return this;
  }

  @Override
  public void doneInjecting() {
    ParserDefinition definition = LanguageParserDefinitions.INSTANCE.forLanguage(myLanguage);
    if (definition != null && myHost != null) {
      PsiManager manager = myHost.getProject() == null ? null : PsiManager.getInstance(myHost.getProject());
      myResult.add(definition.createFile(new SingleRootFileViewProvider(manager, null, myText.toString(), myLanguage, myHost)));
    }
    myLanguage = null;
  }

  /** The injected files made so far, in the order the injections were done. */
  public List<PsiFile> getInjectedFiles() {
    return myResult;
  }
}
