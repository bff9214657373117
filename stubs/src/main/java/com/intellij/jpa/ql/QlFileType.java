// Stand-in for the host IDE's QlFileType: the file type of a JPA query language (or of one of its dialects).
package com.intellij.jpa.ql;

import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.LanguageFileType;

import javax.swing.Icon;

public class QlFileType extends LanguageFileType {
  public QlFileType(Language language) {
    super(language);
  }

  @Override
  public String getName() {
    return getLanguage().getID();
  }

  @Override
  public String getDescription() {
    return getLanguage().getDisplayName();
  }

  @Override
  public String getDefaultExtension() {
    return "jpaql";
  }

  @Override
  public Icon getIcon() {
    return null;
  }
}
