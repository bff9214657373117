// Stand-in for the host IDE's PsiModifier: the Java modifier keywords.
package com.intellij.psi;

public interface PsiModifier {
  String PUBLIC = "public";
  String PRIVATE = "private";
  String ABSTRACT = "abstract";
  String FINAL = "final";
  String STATIC = "static";
  String PROTECTED = "protected";
  String DEFAULT = "default";
  String TRANSIENT = "transient";
  String VOLATILE = "volatile";
  String NATIVE = "native";
  String SYNCHRONIZED = "synchronized";
  String PACKAGE_LOCAL = "packageLocal";
}
