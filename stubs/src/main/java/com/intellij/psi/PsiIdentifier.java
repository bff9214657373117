// Stand-in for the host IDE's PsiIdentifier: a Java identifier token.
package com.intellij.psi;

public interface PsiIdentifier extends PsiElement {
}
