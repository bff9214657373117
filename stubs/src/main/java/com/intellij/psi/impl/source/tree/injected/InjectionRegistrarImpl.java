// Stand-in for the host IDE's InjectionRegistrarImpl: turns what an injector registers into injected files, parsed with the injected language's parser definition,
// each with its host and the places of the host's text it is made of.
package com.intellij.psi.impl.source.tree.injected;

import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.injection.MultiHostRegistrar;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiLanguageInjectionHost;
import com.intellij.psi.PsiManager;
import com.intellij.psi.SingleRootFileViewProvider;

import java.util.ArrayList;
import java.util.List;

public class InjectionRegistrarImpl implements MultiHostRegistrar {
  /** A range of a host's text and where it starts in the injected file's text. */
  public record Place(PsiLanguageInjectionHost host, TextRange rangeInsideHost, int startInInjected) {
  }

  /** The places that an injected file is made of. */
  public static final Key<List<Place>> PLACES = Key.create("INJECTED_PLACES");

  private final List<PsiFile> myResult = new ArrayList<>();
  private final List<Place> myPlaces = new ArrayList<>();
  private Language myLanguage;
  private final StringBuilder myText = new StringBuilder();
  private PsiLanguageInjectionHost myHost;

  @Override
  public MultiHostRegistrar startInjecting(Language language) {
    myLanguage = language;
    myText.setLength(0);
    myPlaces.clear();
    myHost = null;
    return this;
  }

  @Override
  public MultiHostRegistrar addPlace(String prefix, String suffix, PsiLanguageInjectionHost host, TextRange rangeInsideHost) {
    if (prefix != null) myText.append(prefix);
    myPlaces.add(new Place(host, rangeInsideHost, myText.length()));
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
      PsiFile file = definition.createFile(new SingleRootFileViewProvider(manager, null, myText.toString(), myLanguage, myHost));
      file.putUserData(PLACES, List.copyOf(myPlaces));
      myResult.add(file);
    }
    myLanguage = null;
  }

  /** The injected files made so far, in the order the injections were done. */
  public List<PsiFile> getInjectedFiles() {
    return myResult;
  }
}
