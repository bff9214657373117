// Stand-in for the host IDE's MethodSignatureUtil: compares method signatures.
package com.intellij.psi.util;

import com.intellij.psi.PsiType;

public final class MethodSignatureUtil {
  private MethodSignatureUtil() {
  }

  /** Whether the signatures have the same name and the same parameter types (by their canonical text). */
  public static boolean areSignaturesEqual(MethodSignature method1, MethodSignature method2) {
    if (!method1.getName().equals(method2.getName())) return false;
    PsiType[] types1 = method1.getParameterTypes();
    PsiType[] types2 = method2.getParameterTypes();
    if (types1.length != types2.length) return false;
    for (int i = 0; i < types1.length; i++) {
      String text1 = types1[i] == null ? null : types1[i].getCanonicalText();
      String text2 = types2[i] == null ? null : types2[i].getCanonicalText();
      if (text1 == null ? text2 != null : !text1.equals(text2)) return false;
    }
    return true;
  }
}
