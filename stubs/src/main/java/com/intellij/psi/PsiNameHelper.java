// Stand-in for the host IDE's PsiNameHelper: tells whether texts are Java identifiers and qualified names (for the newest language level).
package com.intellij.psi;

import com.intellij.openapi.project.Project;

import java.util.Set;

import javax.lang.model.SourceVersion;

public final class PsiNameHelper {
  private static final Set<String> RESTRICTED = Set.of("var", "yield", "record", "sealed", "permits");

  private PsiNameHelper() {
  }

  public static PsiNameHelper getInstance(Project project) {
    return new PsiNameHelper();
  }

  /** Whether the text is a Java identifier that is not a keyword. */
  public boolean isIdentifier(String text) {
    return text != null && SourceVersion.isIdentifier(text) && !SourceVersion.isKeyword(text);
  }

  /** Whether the text is an identifier at the language level (the stand-in knows the keywords of the newest level). */
  public boolean isIdentifier(String text, com.intellij.pom.java.LanguageLevel languageLevel) {
    return isIdentifier(text);
  }

  public boolean isKeyword(String text) {
    return text != null && SourceVersion.isKeyword(text);
  }

  /** Whether the text is a dotted sequence of identifiers, e.g. "com.example.Foo". */
  public boolean isQualifiedName(String text) {
    if (text == null || text.isEmpty()) return false;
    for (String part : text.split("\\.", -1)) {
      if (!isIdentifier(part)) return false;
    }
    return true;
  }

  /** The identifiers that are reserved as type names ("var", "record" ...). */
  public static boolean isRestrictedTypeName(String name) {
    return RESTRICTED.contains(name);
  }

  /** The last part of a dotted name. */
  public static String getShortClassName(String referenceText) {
    int dot = referenceText.lastIndexOf('.');
    return dot < 0 ? referenceText : referenceText.substring(dot + 1);
  }
}
