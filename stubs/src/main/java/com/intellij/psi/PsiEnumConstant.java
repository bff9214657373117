// Stand-in for the host IDE's PsiEnumConstant: a constant of a Java enum.
package com.intellij.psi;

public interface PsiEnumConstant extends PsiField {
}
