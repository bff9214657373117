// Stand-in for the host IDE's JpqlLanguage: the JPA query language, base of its dialects.
package com.intellij.jpa.ql;

import com.intellij.lang.Language;

public class JpqlLanguage extends Language {
  public static final JpqlLanguage JPQL = new JpqlLanguage();
  public static final JpqlLanguage INSTANCE = JPQL;

  private JpqlLanguage() {
    super("JPAQL");
  }

  protected JpqlLanguage(Language baseLanguage, String id) {
    super(baseLanguage, id);
  }

  @Override
  public String getDisplayName() {
    return "JPA QL";
  }
}
