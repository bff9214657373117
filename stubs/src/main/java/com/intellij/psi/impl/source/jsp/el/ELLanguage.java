// Stand-in for the host IDE's ELLanguage: the expression language of JSP and JSF, base of its dialects.
package com.intellij.psi.impl.source.jsp.el;

import com.intellij.lang.Language;

public class ELLanguage extends Language {
  public static final ELLanguage INSTANCE = new ELLanguage();

  private ELLanguage() {
    super("EL");
  }

  @Override
  public String getDisplayName() {
    return "Expression Language";
  }
}
