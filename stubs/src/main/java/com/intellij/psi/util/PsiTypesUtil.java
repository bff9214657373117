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
}
