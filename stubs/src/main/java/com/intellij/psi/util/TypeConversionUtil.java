// Stand-in for the host IDE's TypeConversionUtil: facts about Java types (boxing, primitives).
package com.intellij.psi.util;

import com.intellij.psi.PsiPrimitiveType;
import com.intellij.psi.PsiType;

import java.util.Set;

public final class TypeConversionUtil {
  private static final Set<String> WRAPPERS = Set.of("java.lang.Boolean", "java.lang.Byte", "java.lang.Character", "java.lang.Short",
                                                     "java.lang.Integer", "java.lang.Long", "java.lang.Float", "java.lang.Double");

  private TypeConversionUtil() {
  }

  public static boolean isPrimitiveWrapper(PsiType type) {
    return type != null && WRAPPERS.contains(type.getCanonicalText());
  }

  public static boolean isPrimitiveWrapper(String typeName) {
    return WRAPPERS.contains(typeName);
  }

  public static boolean isPrimitiveAndNotNull(PsiType type) {
    return type instanceof PsiPrimitiveType && !PsiType.NULL.equals(type);
  }

  /**
   * The substitutor that maps the super class's type parameters as the sub class binds them; the
   * stand-in's classes expose no type parameters, so it is the given one.
   */
  public static com.intellij.psi.PsiSubstitutor getSuperClassSubstitutor(com.intellij.psi.PsiClass superClass, com.intellij.psi.PsiClass derivedClass,
                                                                        com.intellij.psi.PsiSubstitutor derivedSubstitutor) {
    return derivedSubstitutor;
  }
}
