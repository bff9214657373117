// Stand-in for the host IDE's PsiTypesUtil: between classes and their types.
package com.intellij.psi.util;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.source.PsiImmediateClassType;

public final class PsiTypesUtil {
  private PsiTypesUtil() {
  }

  public static PsiClass getPsiClass(PsiType psiType) {
    return psiType instanceof PsiClassType classType ? classType.resolve() : null;
  }

  public static PsiClassType getClassType(PsiClass psiClass) {
    return new PsiImmediateClassType(psiClass);
  }

  /** Whether the name may not name a type at the level: "var" from 10, "yield" from 14, "record" from 16, "sealed" and "permits" from 17. */
  public static boolean isRestrictedIdentifier(String name, com.intellij.pom.java.LanguageLevel level) {
    if (name == null) return false;
    return switch (name) {
      case "var" -> level.feature() >= 10;
      case "yield" -> level.feature() >= 14;
      case "record" -> level.feature() >= 16;
      case "sealed", "permits" -> level.feature() >= 17;
      default -> false;
    };
  }
}
