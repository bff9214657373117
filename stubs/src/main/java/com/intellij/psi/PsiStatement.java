// Stand-in for the host IDE's PsiStatement: a Java statement.
package com.intellij.psi;

public interface PsiStatement extends PsiElement {
}
