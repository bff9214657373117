// Stand-in for the host IDE's PsiTypeParameter: a type parameter of a generic class or method, seen as a class.
package com.intellij.psi;

public interface PsiTypeParameter extends PsiClass {
  PsiTypeParameter[] EMPTY_ARRAY = new PsiTypeParameter[0];
}
