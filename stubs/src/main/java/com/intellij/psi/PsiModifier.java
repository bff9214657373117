// Stand-in for the host IDE's PsiModifier: the Java modifier keywords.
package com.intellij.psi;

public interface PsiModifier {
  String PUBLIC = "public";
  String PRIVATE = "private";
  String ABSTRACT = "abstract";
  String FINAL = "final";
}
