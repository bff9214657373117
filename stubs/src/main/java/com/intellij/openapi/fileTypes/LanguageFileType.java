// Stand-in for the host IDE's LanguageFileType: a file type whose files are in one language.
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;

public abstract class LanguageFileType implements FileType {
  private final Language myLanguage;
  private final boolean mySecondary;

  protected LanguageFileType(Language language) {
    this(language, false);
  }

  protected LanguageFileType(Language language, boolean secondary) {
    myLanguage = language;
    mySecondary = secondary;
  }

  public final Language getLanguage() {
    return myLanguage;
  }

  public boolean isSecondary() {
    return mySecondary;
  }

  public String getDisplayName() {
    return myLanguage.getDisplayName();
  }

  @Override
  public String toString() {
    return getName();
  }
}
