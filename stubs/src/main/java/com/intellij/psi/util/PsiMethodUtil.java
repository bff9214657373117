// Stand-in for the host IDE's PsiMethodUtil: finds the main method of a class.
package com.intellij.psi.util;

import com.intellij.openapi.util.Condition;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiType;

public final class PsiMethodUtil {
  /** A class that can hold a main method: a named top-level or static nested class that is not an interface or annotation. */
  public static final Condition<PsiClass> MAIN_CLASS = aClass -> {
    if (aClass == null || aClass.getQualifiedName() == null || aClass.isAnnotationType()) return false;
    PsiClass containing = aClass.getContainingClass();
    return containing == null || aClass.hasModifierProperty(PsiModifier.STATIC);
  };

  private PsiMethodUtil() {
  }

  /** The class's public static void main(String[]) method, or null. */
  public static PsiMethod findMainMethod(PsiClass aClass) {
    for (PsiMethod method : aClass.findMethodsByName("main", false)) {
      if (isMainMethod(method)) return method;
    }
    return null;
  }

  public static boolean isMainMethod(PsiMethod method) {
    if (method == null || !"main".equals(method.getName())) return false;
    if (!method.hasModifierProperty(PsiModifier.STATIC) || !method.hasModifierProperty(PsiModifier.PUBLIC)) return false;
    if (!PsiType.VOID.equals(method.getReturnType())) return false;
    PsiParameter[] parameters = method.getParameterList().getParameters();
    if (parameters.length != 1) return false;
    PsiType type = parameters[0].getType();
    return type instanceof PsiArrayType array && "java.lang.String".equals(array.getComponentType().getCanonicalText())
           || type != null && "java.lang.String...".equals(type.getCanonicalText());
  }

  public static boolean hasMainMethod(PsiClass aClass) {
    return findMainMethod(aClass) != null;
  }

  public static boolean hasMainInClass(PsiClass aClass) {
    return MAIN_CLASS.value(aClass) && hasMainMethod(aClass);
  }
}
