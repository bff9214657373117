// Stand-in for the host IDE's Language: a language known by its id, with an optional base language it is a dialect of.
package com.intellij.lang;

import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.util.UserDataHolderBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Language extends UserDataHolderBase {
  private static final Map<String, Language> ourRegistered = new ConcurrentHashMap<>();

  public static final Language ANY = new Language("") {
  };

  private final Language myBaseLanguage;
  private final String myId;
  private final String[] myMimeTypes;

  protected Language(String id) {
    this((Language)null, id, new String[0]);
  }

  protected Language(String id, String... mimeTypes) {
    this(null, id, mimeTypes);
  }

  protected Language(Language baseLanguage, String id, String... mimeTypes) {
    myBaseLanguage = baseLanguage;
    myId = id;
    myMimeTypes = mimeTypes;
    // A second language with an id already taken is silently ignored here, so findLanguageByID
    // keeps returning the first; the platform's Language constructor throws on a duplicate id
    // instead.
    ourRegistered.putIfAbsent(id, this);
  }

  public static Language findLanguageByID(String id) {
    return id == null ? null : ourRegistered.get(id);
  }

  public static Collection<Language> getRegisteredLanguages() {
    return new ArrayList<>(ourRegistered.values());
  }

  public String getID() {
    return myId;
  }

  public String[] getMimeTypes() {
    return myMimeTypes;
  }

  public Language getBaseLanguage() {
    return myBaseLanguage;
  }

  public String getDisplayName() {
    return myId;
  }

  public LanguageFileType getAssociatedFileType() {
    return null;
  }

  /** Whether this language is the given one or a dialect of it (through the base languages). */
  public final boolean isKindOf(Language another) {
    for (Language l = this; l != null; l = l.getBaseLanguage()) {
      if (l.equals(another)) return true;
    }
    return false;
  }

  public final boolean is(Language another) {
    return this == another;
  }

  public List<Language> getDialects() {
    List<Language> result = new ArrayList<>();
    for (Language language : ourRegistered.values()) {
      if (language.getBaseLanguage() == this) result.add(language);
    }
    return result;
  }

  @Override
  public String toString() {
    return "Language: " + myId;
  }
}
