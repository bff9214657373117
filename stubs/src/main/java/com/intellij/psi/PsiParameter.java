// Stand-in for the host IDE's PsiParameter: a parameter of a method.
package com.intellij.psi;

public interface PsiParameter extends PsiVariable {
}
