// Stand-in for the host IDE's PsiTypesUtil: between classes and their types.
package com.intellij.psi.util;

import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiPrimitiveType;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.source.PsiImmediateClassType;

import java.util.List;

public final class PsiTypesUtil {
  /** The wrapper class's name for a primitive type's name ("java.lang.Integer" for int); any other name as it is. */
  public static String boxIfPossible(String typeName) {
    for (PsiPrimitiveType type : List.of(PsiType.BOOLEAN, PsiType.BYTE, PsiType.CHAR, PsiType.SHORT, PsiType.INT, PsiType.LONG,
                                         PsiType.FLOAT, PsiType.DOUBLE)) {
      if (type.getCanonicalText().equals(typeName)) return type.getBoxedTypeName();
    }
    return typeName;
  }

  /** Whether the type is a class type of the class with the qualified name (type arguments aside). */
  public static boolean classNameEquals(com.intellij.psi.PsiType type, String qualifiedName) {
    if (!(type instanceof com.intellij.psi.PsiClassType classType)) return false;
    com.intellij.psi.PsiClass psiClass = classType.resolve();
    if (psiClass != null) return qualifiedName.equals(psiClass.getQualifiedName());
    String text = type.getCanonicalText();
    int generic = text.indexOf('<');
    return qualifiedName.equals(generic < 0 ? text : text.substring(0, generic));
  }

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
