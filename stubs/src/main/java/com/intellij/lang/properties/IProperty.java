// Stand-in for the host IDE's IProperty: one key=value entry of a properties file.
package com.intellij.lang.properties;

public interface IProperty {
  String getKey();

  /** The value, unescaped; null when the entry has none. */
  String getValue();

  /** The name of the entry: its key. */
  String getName();

  /** The PSI element of the entry. */
  default com.intellij.psi.PsiElement getPsiElement() {
    return this instanceof com.intellij.psi.PsiElement element ? element : null;
  }
}
