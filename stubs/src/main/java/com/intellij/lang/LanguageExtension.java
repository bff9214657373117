// Stand-in for the host IDE's LanguageExtension: the extensions of a point registered for a language (or a base language), plus explicit ones.
package com.intellij.lang;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.extensions.ExtensionsArea;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LanguageExtension<T> {
  private final String myName;
  private final Map<Language, List<T>> myExplicit = new ConcurrentHashMap<>();

  public LanguageExtension(String epName) {
    myName = epName;
  }

  public String getName() {
    return myName;
  }

  public void addExplicitExtension(Language language, T extension) {
    myExplicit.computeIfAbsent(language, l -> new ArrayList<>()).add(extension);
  }

  public void removeExplicitExtension(Language language, T extension) {
    List<T> list = myExplicit.get(language);
    if (list != null) list.remove(extension);
  }

  /** The extensions for the language itself: explicit ones first, then those the descriptor registers with its id. */
  @SuppressWarnings("unchecked")
  public List<T> allForLanguage(Language language) {
    List<T> result = new ArrayList<>();
    for (Language l = language; l != null; l = l.getBaseLanguage()) {
      result.addAll(myExplicit.getOrDefault(l, List.of()));
      if (ApplicationManager.getApplication() != null) {
        ExtensionsArea.ExtensionPoint point = ApplicationManager.getApplication().getExtensionArea().getExtensionPoint(myName);
        List<ExtensionsArea.Adapter> adapters = point.getAdapters();
        List<Object> instances = adapters.isEmpty() ? List.of() : point.getExtensions();
        for (int i = 0; i < adapters.size(); i++) {
          if (l.getID().equals(adapters.get(i).attributes.get("language"))) result.add((T)instances.get(i));
        }
      }
      if (!result.isEmpty()) break;
    }
    return result;
  }

  public T forLanguage(Language language) {
    List<T> all = allForLanguage(language);
    return all.isEmpty() ? null : all.get(0);
  }
}
